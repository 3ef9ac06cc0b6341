/*
 * Bridges connection events from a ConnectableDevice to the app. Each connection-ending event
 * clears the manager's isConnectingNow flag before it notifies the optional DeviceListener. A
 * pairing request hands that listener a callback, and the callback sends the entered key back to
 * the device. When callbacks is null, events only update the flag.
 */
package app.firetv2

import android.util.Log
import listeners.DeviceListener
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import app.remote.ui2.DebugLog

class DeviceConnectionListener(
    private val manager: RemoteConnectionManager,
    private val callbacks: DeviceListener?
) : ConnectableDeviceListener {

    /**
     * Capability changes are ignored.
     */
    override fun onCapabilityUpdated(device: ConnectableDevice?, capabilities: MutableList<String>?, removedCapabilities: MutableList<String>?) {}

    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        manager.isConnectingNow = false
        callbacks?.onConnectionFailed()
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        manager.isConnectingNow = false
        callbacks?.onDeviceDisconnected(device)
    }

    override fun onDeviceReady(device: ConnectableDevice?) {
        manager.isConnectingNow = false
        DebugLog.log("ConnectionManagerLG: onDeviceReady")
        callbacks?.onDeviceConnected(device)
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        // Without a pairing type or a listener, the request is dropped, so no key can ever be
        // sent.
        pairingType?.let {
            callbacks?.let { it1 ->
                // The entered pairing key is forwarded to the device
                it1.onPairingRequired(it) { _, secret ->
                    Log.d("ConnectionManager", "onPairingRequired")
                    // The first callback argument is ignored, and a null device skips the send.
                    device?.sendPairingKey(secret)
                }
            }
        }
    }
}
