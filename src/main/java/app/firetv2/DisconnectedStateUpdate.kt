/*
 * Clears both manager connection flags and logs, then reports onDisconnected, so flags read inside
 * the callback are already false.
 */
package app.firetv2

import app.callbacks.CastingCallbacks

class DisconnectedStateUpdate(
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks
) {
    operator fun invoke() {
        manager.isConnectingNow = false
        manager.isSamsungConnecting = false
        println("SettingAlreadyConenctedFalse onDisconned")
        callbacks.onDisconnected()
    }
}
