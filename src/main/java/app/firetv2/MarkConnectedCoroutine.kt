/*
 * Clears isConnectingNow, sets the second connection flag, and reports onConnected without a
 * device.
 */
package app.firetv2

import app.callbacks.CastingCallbacks

suspend fun markConnected(manager: RemoteConnectionManager, callbacks: CastingCallbacks) {
    manager.isConnectingNow = false
    manager.isSamsungConnecting = true
    callbacks.onConnected(null)
}
