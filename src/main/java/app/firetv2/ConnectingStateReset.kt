/*
 * Clears both manager flags and logs before reporting onConnecting, so both flags are already
 * false when the callback runs.
 */
package app.firetv2

import app.callbacks.CastingCallbacks

class ConnectingStateReset(
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks
) {
    operator fun invoke() {
        manager.isConnectingNow = false
        manager.isSamsungConnecting = false
        println("SettingAlreadyConenctedFalse onConnecting")
        callbacks.onConnecting()
    }
}
