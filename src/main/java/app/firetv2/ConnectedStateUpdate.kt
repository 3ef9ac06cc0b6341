/*
 * Marks the manager as connected (connectingNow false, Samsung flag true), then reports the given
 * device to the callbacks, in that order.
 */
package app.firetv2

import app.callbacks.CastingCallbacks
import com.connectsdk.device.ConnectableDevice

class ConnectedStateUpdate(
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks,
    private val device: ConnectableDevice,
) {
    operator fun invoke() {
        manager.isConnectingNow = false
        manager.isSamsungConnecting = true
        callbacks.onConnected(device = device)
    }
}
