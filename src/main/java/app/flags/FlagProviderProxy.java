package app.flags;

import android.os.IBinder;

import com.google.android.gms.internal.flags.zza;

public final class FlagProviderProxy extends zza implements FlagProvider {
   FlagProviderProxy(IBinder binder) {
      // The descriptor string has to match the remote flag provider interface exactly.
      super(binder, "com.google.android.gms.flags.IFlagProvider");
   }
}
