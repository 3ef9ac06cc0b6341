package app.firetv

import ac.ConnectionListener
import android.content.Context
import pb.b_2
import pb.d_2
import pb.z_2
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.firetv.Description

class FireTvDescriptionCallback(
        private val context: Context?,
        private val friendlyName: String,
        private val ipAddress: String,
        private val fireTvConnectionListener: ConnectionListener
) : d_2 {

    override fun a(call: b_2, response: z_2) {
        // A null body, or any text other than exactly "OK", ends here with no listener callback.
        val description = response.a() as Description?
        if (description != null && description.description == "OK") {
            finishConnect()
        }
    }

    override fun b(call: b_2, t: Throwable) {
        fireTvConnectionListener.onConnectionFailed()
    }

    /**
     * Stores name and IP, then asks for a PIN; the connected flag is not set here.
     */
    fun finishConnect() {
        FireTvStateHolder.apply {
            setFriendlyName(friendlyName)
            saveIpAddress(ipAddress)
        }
        fireTvConnectionListener.onPinRequired()
    }
}
