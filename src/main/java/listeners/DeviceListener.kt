package listeners

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService

/** Connect SDK device events, relayed by ConnectionManager and DeviceConnectionListener. */
interface DeviceListener {
    fun onConnectStarted()
    fun onDeviceConnected(device: ConnectableDevice?)
    fun onDeviceDisconnected(device: ConnectableDevice?)
    fun onConnectionFailed()

    /** onEnterSecret takes (isPinCode, key) and sends the key to the device. */
    fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String) -> Unit
    )
}
