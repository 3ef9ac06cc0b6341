/*
 * Bridges Connect SDK device events to one app-level DeviceListener and clears discovery state.
 * connectDevice stores the listener, registers this object on the device and starts the
 * connection. The SDK then calls back here, and each callback forwards to whichever listener was
 * stored last. Pairing is a round trip: the listener receives the pairing type plus a reply
 * lambda, and invoking that lambda sends the key to the device. One shared instance comes from
 * getInstance.
 */
package app.remote2

import android.util.Log
import app.remote.ui2.DebugLog
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import listeners.DeviceListener

class ConnectionManager : ConnectableDeviceListener {
    /**
     * Holds only the most recent listener, so a second connectDevice call also redirects events
     * from every device registered earlier.
     */
    private var castingListener: DeviceListener? = null
    fun connectDevice(device: ConnectableDevice?, castingState: DeviceListener) {
        castingListener = castingState
        // The listener is stored even when device is null; in that case nothing connects and no
        // callback follows.
        device?.let {
            it.addListener(this)
            it.connect()
        }
    }

    /**
     * Capability changes are not forwarded to the listener.
     */
    override fun onCapabilityUpdated(device: ConnectableDevice, added: MutableList<String>, removed: MutableList<String>) {
    }

    override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
        castingListener?.onConnectionFailed()
    }

    override fun onDeviceDisconnected(device: ConnectableDevice) {
        castingListener?.onDeviceDisconnected(device)
    }

    override fun onDeviceReady(device: ConnectableDevice) {
        // The listener is told the device is connected only once the SDK reports it ready, not
        // when connect() is called.
        castingListener?.onDeviceConnected(device)
    }

    override fun onPairingRequired(
        device: ConnectableDevice,
        service: DeviceService,
        pairingType: DeviceService.PairingType
    ) {
        DebugLog.log("ConnectionManager: onPairingRequired")
        // Of the two values the listener passes back, only pairingKey reaches the device through
        // handlePairingRequest.
        castingListener?.onPairingRequired(pairingType){ shouldSend, pairingKey ->
            handlePairingRequest(device, shouldSend, pairingKey)
        }

    }
    private fun handlePairingRequest(device: ConnectableDevice, shouldSend: Boolean, pairingKey: String) {
        Log.d(TAG, "onPairingRequired: $pairingKey")
        device.sendPairingKey(pairingKey);

    }
    fun clearDiscovery() {
        // Each step fetches the DiscoveryManager again, and a null manager skips that step. Any
        // exception ends the method quietly and skips the steps after it.
        try {
            // Clear device list
            DiscoveryManager.getInstance()?.let { manager ->
                val _devices: MutableMap<String, ConnectableDevice>? = manager.getAllDevices()
                if (_devices != null) {
                    _devices.clear()
                }
            }

            // clear filters
            DiscoveryManager.getInstance()?.let { manager ->
                val filters: MutableList<*>? = manager.getCapabilityFilters()
                if (filters != null) {
                    filters.clear()
                }
            }

            // stop and clear discovery
            DiscoveryManager.getInstance()?.stop()
            DiscoveryManager.getInstance()?.clear()

        } catch (_ex: Exception) {
        }
    }
    companion object {
        private var instance: ConnectionManager? = null
        private val TAG: String? = "ConnectionManager"
        fun getInstance(): ConnectionManager {
            // The lock is taken only while no instance exists. The inner check stops two threads
            // that both saw null from each creating one.
            if (instance == null) {
                synchronized(ConnectionManager::class.java) {
                    if (instance == null) {
                        instance = ConnectionManager()
                    }
                }
            }

            return instance as ConnectionManager
        }
    }
}
