package app.firetv2

import app.callbacks.CastingCallbacks
import app.link.RemoteConnection

/**
 * ConnectionCallback that updates the manager's connection flags and forwards
 * state changes to [CastingCallbacks].
 */
class PairingStateCallbacks(
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks
) : RemoteConnection.ConnectionCallback {

    /** Set while a pairing secret is asked, so a session closed then is a failed pairing. */
    private var pairing = false

    /**
     * connectingNow stays true while the user enters the pairing secret.
     */
    override fun withSession(onEnterSecret: (Boolean, String) -> Unit) {
        manager.isConnectingNow = true
        pairing = true
        callbacks.onSecretRequested { isPinCode, enteredCode ->
            onEnterSecret(isPinCode, enteredCode)
        }
    }

    override fun onSessionClosed() {
        println("SettingAlreadyConenctedFalse onConnectionFailed")
        manager.isConnectingNow = false
        manager.isSamsungConnecting = false
        callbacks.onConnectionFailed()
        if (pairing) {
            pairing = false
            callbacks.onPairingFailed()
        }
    }
    /**
     * A session error is reported as connecting, not failed, and leaves connectingNow true.
     */
    override fun onSessionError() {
        manager.isConnectingNow = true
        manager.isSamsungConnecting = false
        println("SettingAlreadyConenctedFalse onConnecting")
        callbacks.onConnecting()
    }
    /**
     * Uses the same flag pair as markConnected, and no device is passed on.
     */
    override fun onConnected() {
        manager.isConnectingNow = false
        manager.isSamsungConnecting = true
        callbacks.onConnected(device =null)
    }
}
