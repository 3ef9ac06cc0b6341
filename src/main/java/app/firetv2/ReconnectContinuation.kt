/*
 * Reports onConnecting first, then starts a Samsung TV connection to the given address with the
 * same callbacks, where later outcomes arrive.
 */
package app.firetv2

import app.callbacks.CastingCallbacks
import android.content.Context

class ReconnectContinuation(
    private val callbacks: CastingCallbacks,
    private val manager: RemoteConnectionManager,
    private val context: Context,
    private val address: String
) {
    operator fun invoke() {
        callbacks.onConnecting()
        manager.connectSamsungTv(context, callbacks, address = address)
    }
}
