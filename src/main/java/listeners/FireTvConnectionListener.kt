package listeners

import com.connectsdk.device.ConnectableDevice

/** Progress of FireTvManager.connect, the Fire TV step before the Connect SDK connect. */
interface FireTvConnectionListener {
    fun onScanStarted()
    fun onScanFinished()
    fun onPairingChanged(state: Boolean)
    fun onDeviceDisconnected()
    fun onConnectionFailed()
    fun onDeviceReady(device: ConnectableDevice?)
    fun onConnectionCancelled()

    /** onEnterSecret takes the PIN the TV shows. */
    fun onPinRequested(onEnterSecret: Function2<*, *, *>)
    fun onLoading(visible: Boolean)
}
