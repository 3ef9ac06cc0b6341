package app.firetv

import ac.ConnectionListener
import android.content.Context
import app.remote.ui2.DebugLog
import pb.b_2
import pb.d_2
import pb.z_2

class FireTvConnectCallback(
    private val context: Context?,
    private val friendlyName: String,
    private val ipAddress: String,
    private val fireTvConnectionListener: ConnectionListener
) : d_2 {

    override fun a(call: b_2, response: z_2) {
        DebugLog.log("connectFireTVCheckkk  ConnectionResponseCallback onResponse ${response.e()}")

        // IP and connected flag are set before finishConnect so they are already in place when
        // onConnected fires.
        FireTvStateHolder.apply {
            setIpAddress(ipAddress)
            setConnected(true)
        }

        finishConnect()
    }

    /**
     * Failure only notifies the listener and leaves the state holder unchanged.
     */
    override fun b(call: b_2, t: Throwable) {

        DebugLog.log("connectFireTVCheckkk  ConnectionResponseCallback onResponse ${t.message}")

        fireTvConnectionListener.onConnectionFailed()
    }

    fun finishConnect() {
        FireTvStateHolder.setFriendlyName(friendlyName)
        fireTvConnectionListener.onConnected()
    }
}
