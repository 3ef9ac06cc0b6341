package app.listener

import com.connectsdk.device.ConnectableDevice

/**
 * A tap on a found TV in a device list; position is the row's adapter position.
 */
interface DeviceClickListener {
    fun onDeviceClick(device: ConnectableDevice, position: Int)
}
