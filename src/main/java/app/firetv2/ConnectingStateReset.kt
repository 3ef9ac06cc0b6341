package app.firetv2

import app.callbacks.CastingCallbacks

class ConnectingStateReset(
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks
) {
    /**
     * Both flags are cleared before listeners are told onConnecting.
     */
    operator fun invoke() {
        manager.connectingNow = false
        manager.samsungConnecting = false
        println("SettingAlreadyConenctedFalse onConnecting")
        callbacks.onConnecting()
    }
}
