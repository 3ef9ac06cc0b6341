package app.flags;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.flags.zza;
import com.google.android.gms.internal.flags.zzc;

public final class FlagProviderProxy extends zza implements FlagProvider {
   FlagProviderProxy(IBinder binder) {
      // The descriptor names the remote interface; it has to match the token the service side
      // checks, or transactions will be rejected.
      super(binder, "com.google.android.gms.flags.IFlagProvider");
   }

   // Transaction codes follow the remote interface's order: init 1, then the boolean, int, long
   // and string lookups 2 to 5, each sent as name, fallback, source.

   @Override
   public void init(IObjectWrapper wrapper) {
      // The init call writes only the wrapper and reads nothing back from the reply.
      Parcel data = zza();
      zzc.zzb(data, wrapper);
      try {
         zzc(1, data);
      } catch (RemoteException e) {
         // Rethrown unchecked because the FlagProvider methods declare no checked exceptions.
         throw e.rethrowAsRuntimeException();
      }
   }

   @Override
   public boolean getBooleanFlagValue(String name, boolean defaultValue, int source) {
      // The remote side reads its arguments in the order they are written, so reordering these
      // writes would shift every later value.
      Parcel data = zza();
      data.writeString(name);
      // The boolean goes through the helper rather than a raw write, and it is read back through
      // the matching helper, so the encoding stays the same in both directions.
      zzc.zza(data, defaultValue);
      data.writeInt(source);
      Parcel reply = call(2, data);
      boolean value = zzc.zzc(reply);
      // The result has already been copied into a local, so the reply can be recycled before
      // returning; reading it after recycle would be invalid.
      reply.recycle();
      return value;
   }

   @Override
   public int getIntFlagValue(String name, int defaultValue, int source) {
      Parcel data = zza();
      data.writeString(name);
      data.writeInt(defaultValue);
      data.writeInt(source);
      Parcel reply = call(3, data);
      // The reply type must match the one written by the remote implementation for code 3; here a
      // single int.
      int value = reply.readInt();
      reply.recycle();
      return value;
   }

   @Override
   public long getLongFlagValue(String name, long defaultValue, int source) {
      Parcel data = zza();
      data.writeString(name);
      data.writeLong(defaultValue);
      data.writeInt(source);
      Parcel reply = call(4, data);
      // A long takes eight bytes in the parcel, so reading it with readInt would misread the
      // value.
      long value = reply.readLong();
      reply.recycle();
      return value;
   }

   @Override
   public String getStringFlagValue(String name, String defaultValue, int source) {
      Parcel data = zza();
      data.writeString(name);
      data.writeString(defaultValue);
      data.writeInt(source);
      Parcel reply = call(5, data);
      // readString can return null when the remote wrote null, so callers may get null even when
      // they passed a non-null fallback.
      String value = reply.readString();
      reply.recycle();
      return value;
   }

   /** One lookup's transaction; a failed one is rethrown unchecked, as the lookups declare none. */
   private Parcel call(int code, Parcel data) {
      try {
         return zzb(code, data);
      } catch (RemoteException e) {
         throw e.rethrowAsRuntimeException();
      }
   }
}
