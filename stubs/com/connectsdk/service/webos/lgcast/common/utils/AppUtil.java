// Stand-in for Connect SDK's webOS cast AppUtil (not served by any registry): tells whether one of
// this app's services is running.
package com.connectsdk.service.webos.lgcast.common.utils;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {
    private AppUtil() {
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
