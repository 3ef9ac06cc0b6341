/*
 * Handles the Description reply that checks a Fire TV before pairing. An accepted reply goes to
 * finishConnect, which stores the friendly name and saves the IP address in FireTvStateHolder. It
 * then asks the listener for a PIN through onPinRequired rather than reporting a connection. A
 * transport failure reports onConnectionFailed.
 */
package app.firetv

import ac.ConnectionListener
import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.firetv.Description

class FireTvDescriptionCallback(
        private val context: Context?,
        private val friendlyName: String,
        private val ipAddress: String,
        private val fireTvConnectionListener: ConnectionListener
) : Callback<Description> {

    override fun onResponse(call: Call<Description>, response: Response<Description>) {
        // A null body fails the connect; any other text than exactly "OK" ends here with no
        // listener callback.
        val description = response.body() as Description?
        if (description != null && description.description == "OK") {
            finishConnect()
        } else if (description == null) {
            fireTvConnectionListener.onConnectionFailed()
        }
    }

    override fun onFailure(call: Call<Description>, t: Throwable) {
        fireTvConnectionListener.onConnectionFailed()
    }

    /**
     * Unlike FireTvConnectCallback, this does not set the connected flag, and it calls
     * saveIpAddress where that class calls setIpAddress.
     */
    fun finishConnect() {
        FireTvStateHolder.INSTANCE.apply {
            setFriendlyName(friendlyName)
            saveIpAddress(ipAddress)
        }
        fireTvConnectionListener.onPinRequired()
    }
}
