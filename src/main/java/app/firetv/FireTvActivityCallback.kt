package app.firetv

import ac.ConnectionListener
import android.content.Context
import pb.b_2
import pb.d_2
import pb.z_2
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.firetv.Description

class FireTvActivityCallback(
    private val activity: Context,
    private val fireTvConnectionListener: ConnectionListener
) : d_2 {

    override fun a(call: b_2, response: z_2) {
        val description = response.a() as Description?

        if (description != null) {
            if (description.description.isNotEmpty()) {
                // Stored before the connected flag and onConnected, so both see the saved
                // description.
                FireTvStateHolder.saveDescription(activity, description.description)
                FireTvStateHolder.setConnected(true)
                fireTvConnectionListener.onConnected()
            } else {
                finish()
            }
        }
    }

    override fun b(call: b_2, t: Throwable) {
        fireTvConnectionListener.onConnectionFailed()
        finish()
    }

    fun finish() {
    }
}
