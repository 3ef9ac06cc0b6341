/*
 * Static helpers over Android's ConnectivityManager and WifiManager: getActiveNetwork feeds
 * isNetworkConnected, which isMobileConnected builds on to test for a mobile link.
 * openWifiSettings opens the Wi-Fi panel or settings screen by API level, and getWifiName reads
 * the current SSID. isNetworkConnected, openWifiSettings and getWifiName catch exceptions and fall
 * back to false, nothing or an empty string.
 */
package app.features;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

public abstract class NetworkUtils {
    /**
     * Returns null when the device has no active network, so callers must check before use.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    public static boolean isMobileConnected(Context context) {
        // isNetworkConnected runs first, so a null network returns false before getType is
        // reached.
        NetworkInfo activeNetwork = getActiveNetwork(context);
        // type 0 is a mobile connection
        return isNetworkConnected(context) && activeNetwork.getType() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo activeNetwork = getActiveNetwork(context);
            // A network still connecting counts as connected here.
            if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void openWifiSettings(Context context) {
        // If no activity can be started, the exception is swallowed and the call does nothing.
        try {
            // the Wi-Fi settings panel exists from API 29 on
            if (Build.VERSION.SDK_INT >= 29) {
                context.startActivity(new Intent("android.settings.panel.action.WIFI"));
            } else {
                context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            }
        } catch (Exception unused) {
        }
    }

    public static String getWifiName(Context context) {
        try {
            // type 1 is the Wi-Fi network
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
            Object systemService2 = context.getApplicationContext().getSystemService("wifi");
            WifiInfo connectionInfo = ((WifiManager) systemService2).getConnectionInfo();
            connectionInfo.getSSID();
            // extraInfo is only logged; the returned name comes from WifiInfo.
            String extraInfo = networkInfo.getExtraInfo();
            String ssid = connectionInfo.getSSID();
            Log.d("TAG", "getWifiNameCheck: 1 " + extraInfo);
            Log.d("TAG", "getWifiNameCheck: 2 " + ssid);
            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
