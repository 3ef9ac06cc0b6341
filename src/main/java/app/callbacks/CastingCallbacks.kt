package app.callbacks

import com.connectsdk.device.ConnectableDevice

/**
 * What a Wi-Fi remote connect (Samsung, Android TV, LG, Roku, Fire TV) reports to the screen or
 * service that started it. The members with a body are reported by some connect paths only.
 */
interface CastingCallbacks {
    fun onSamsungAuthRequired(show: Boolean)
    fun onSamsungAccessDenied(show: Boolean)
    fun onConnectionRejected()
    fun onPairingFailed()
    fun onConnectionFailed()
    fun onDisconnected()
    fun onConnecting()
    fun onConnected(device: ConnectableDevice?)

    /** The TV shows a code; onEnterSecret takes (isPinCode, code). */
    fun onSecretRequested(onEnterSecret: (Boolean, String) -> Unit)

    fun onReconnecting() {}
    fun onTimeout() {}
    fun onCancel() {}
    fun onDeviceFound() {}
    fun onDiscoveryError() {}
}
