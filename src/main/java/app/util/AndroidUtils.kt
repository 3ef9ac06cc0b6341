/*
 * Helpers for the app's Android plumbing. They size an adaptive banner ad from a container's
 * width, check whether the active network is Wi-Fi, register broadcast receivers with the export
 * flag newer releases require, and start and bind CalneDexService for a RemoteConnectionManager.
 * Each function stands alone, and none of them share state.
 */
package app.util

import com.google.android.gms.ads.AdSize
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.firetv2.RemoteConnectionManager
import com.connectsdk.service.webos.lgcast.common.utils.AppUtil
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CalneDexService

fun Activity?.getBannerAdSize(layout: FrameLayout?): AdSize {
    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    val display = this?.windowManager?.getDefaultDisplay()
    val outMetrics = DisplayMetrics()
    display?.getMetrics(outMetrics)
    val density = outMetrics.density
    var adWidthPixels: Float? = layout?.width?.toFloat()
    // A layout that has not been measured yet reports width 0, so the full screen width is used
    // instead; a null layout leaves the value null and does not enter this branch.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // Pixels are converted to density-independent units for the ad API, e.g. 1080 px at density
    // 2.75 gives 392 after truncation.
    val adWidth = (adWidthPixels!! / density).toInt()
    // Get the ad size for that width.
    var adsize: AdSize? = null
    if (this != null)
        adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    return adsize!!
}

fun isWifiConnected(context: Context?): Boolean {
    try {
        // A null context makes this cast fail, and the catch turns that into false like any other
        // error.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected && activeNetwork.type == ConnectivityManager.TYPE_WIFI
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver?,
    intentFilter: IntentFilter,
    exported: Boolean = false
) {
    // From Android 13 a receiver must state whether other apps may send to it, and the default
    // keeps it private; older releases take no flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            receiver, intentFilter,
            if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        registerReceiver(receiver, intentFilter)
    }
}

fun RemoteConnectionManager.bindFloatyService(
    context: Context,
    connection: ServiceConnection?,
    isObjectRemoteService: Boolean
) {
    try {
        // If the service already runs, only bind, and only when no instance is held yet; with one
        // held, nothing happens.
        if (AppUtil.isServiceRunning(context, CalneDexService::class.java)) {
            if (this.calneDexService == null) {
                val mIntent = Intent(context, CalneDexService::class.java)
                if (connection != null) {
                    context.bindService(mIntent, connection, Context.BIND_AUTO_CREATE)
                }
            }
        } else
        {
            val serviceIntent = Intent(context, CalneDexService::class.java)
            // Android 8.0 and later restrict starting services from the background, so the
            // foreground variant is used, and the service must then promote itself to foreground
            // soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
            val mIntent = Intent(context, CalneDexService::class.java)
            if (connection != null) {
                context.bindService(mIntent, connection, Context.BIND_AUTO_CREATE)
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
