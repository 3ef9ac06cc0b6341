/*
 * Handles the Retrofit reply to a request for a Fire TV Description. A non-empty description text
 * is saved through FireTvStateHolder, the connected flag is set and the listener hears
 * onConnected. A null body or a transport failure reports onConnectionFailed and then sends the
 * dismiss broadcast through finish. An empty text only sends the broadcast, with no listener call.
 */
package app.firetv

import ac.ConnectionListener
import android.content.Context
import android.content.Intent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.firetv.Description

class FireTvActivityCallback(
    private val activity: Context,
    private val fireTvConnectionListener: ConnectionListener
) : Callback<Description> {

    override fun onResponse(call: Call<Description>, response: Response<Description>) {
        val description = response.body() as Description?

        if (description != null) {
            if (description.description.isNotEmpty()) {
                // The description is saved and the connected flag set before onConnected, so both
                // are already in place when the listener runs.
                FireTvStateHolder.INSTANCE.saveDescription(activity, description.description)
                FireTvStateHolder.INSTANCE.setConnected(true)
                fireTvConnectionListener.onConnected()
            } else {
                finish()
            }
        } else {
            fireTvConnectionListener.onConnectionFailed()
            finish()
        }
    }

    override fun onFailure(call: Call<Description>, t: Throwable) {
        fireTvConnectionListener.onConnectionFailed()
        finish()
    }

    /** The PIN was not taken: the search screen's "dismissFireTVDialog" receiver is told. */
    fun finish() {
        activity.sendBroadcast(Intent("dismissFireTVDialog").setPackage(activity.packageName)
            .putExtra("toShowFireTVPrompt", false))
    }
}
