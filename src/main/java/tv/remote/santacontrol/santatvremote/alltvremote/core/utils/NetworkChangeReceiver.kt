/*
 * Turns system connectivity broadcasts into a flag on the Koin-held RemoteConnectionManager and
 * into an in-process broadcast that other components can listen for.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.firetv2.RemoteConnectionManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * On each broadcast, passes the online state to the ads holder. It then builds a
 * "CONNECTIVITY_CHANGE" intent limited to this package, with "connection" set to "online" or
 * "offline", and hands it to LocalBroadcastManager.
 */
class NetworkChangeReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved with get when the receiver is constructed, so Koin must already be started; a
     * missing definition throws at that point.
     */
    private val viewModel: RemoteConnectionManager? = get<RemoteConnectionManager>()


    /**
     * True only when an active network exists and reports itself connected; a NullPointerException
     * while asking is treated as offline.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected
        } catch (e: NullPointerException) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Only a NullPointerException is caught here; any other exception raised while updating state
     * or broadcasting propagates out of onReceive.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (isNetworkAvailable(context)) {
                AppLogger.d("isOnline: true")
                // Skipped when internetAvailable is null.
                viewModel?.internetAvailable?.value = true
                val intent1 = Intent("CONNECTIVITY_CHANGE")
                intent1.putExtra("connection", "online")
                intent1.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent1)
            } else {
                AppLogger.d("isOnline: false")

                viewModel?.internetAvailable?.value = false
                val intent1 = Intent("CONNECTIVITY_CHANGE")
                intent1.putExtra("connection", "offline")
                intent1.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent1)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }


}
