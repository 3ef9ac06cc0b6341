/*
 * Declares a binder interface that reads typed flag values by name, taking a fallback value and a
 * source code, after a one-time init.
 */
package app.flags;

import android.os.IInterface;

public interface FlagProvider extends IInterface {
   void init(com.google.android.gms.dynamic.IObjectWrapper wrapper);
   boolean getBooleanFlagValue(String name, boolean defaultValue, int source);
   int getIntFlagValue(String name, int defaultValue, int source);
   long getLongFlagValue(String name, long defaultValue, int source);
   String getStringFlagValue(String name, String defaultValue, int source);
}
