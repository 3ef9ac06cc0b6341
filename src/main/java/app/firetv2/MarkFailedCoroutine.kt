/*
 * Clears both connection flags, prints a log line, then reports onConnectionFailed, with no
 * pairing-failure callback.
 */
package app.firetv2

import app.callbacks.CastingCallbacks

suspend fun markFailed(manager: RemoteConnectionManager, callbacks: CastingCallbacks) {
    manager.isConnectingNow = false
    manager.isSamsungConnecting = false
    println("SettingAlreadyConenctedFalse onConnectionFailed")
    callbacks.onConnectionFailed()
}
