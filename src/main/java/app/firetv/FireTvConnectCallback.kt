/*
 * Handles the reply to a Fire TV connect call whose body is never read. Only a successful HTTP
 * status stores the IP address and sets the connected flag in FireTvStateHolder, then
 * finishConnect stores the friendly name and calls onConnected. An error status or a transport
 * failure calls onConnectionFailed instead.
 */
package app.firetv

import ac.ConnectionListener
import android.content.Context
import app.remote.ui2.DebugLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FireTvConnectCallback(
    private val context: Context?,
    private val friendlyName: String,
    private val ipAddress: String,
    private val fireTvConnectionListener: ConnectionListener
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        DebugLog.log("connectFireTVCheckkk  ConnectionResponseCallback onResponse ${response.isSuccessful}")
        if (!response.isSuccessful) {
            fireTvConnectionListener.onConnectionFailed()
            return
        }

        FireTvStateHolder.INSTANCE.apply {
            setIpAddress(ipAddress)
            setConnected(true)
        }

        finishConnect()
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {

        DebugLog.log("connectFireTVCheckkk  ConnectionResponseCallback onResponse ${t.message}")

        fireTvConnectionListener.onConnectionFailed()
    }

    /**
     * The friendly name is stored before onConnected, so it is already set when the listener runs.
     */
    fun finishConnect() {
        FireTvStateHolder.INSTANCE.setFriendlyName(friendlyName)
        fireTvConnectionListener.onConnected()
    }
}
