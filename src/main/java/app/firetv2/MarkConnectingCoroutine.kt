/*
 * Clears both connection flags, prints a log line, then reports onConnecting to the callbacks.
 */
package app.firetv2

import app.callbacks.CastingCallbacks

suspend fun markConnecting(manager: RemoteConnectionManager, callbacks: CastingCallbacks) {
    manager.isConnectingNow = false
    manager.isSamsungConnecting = false
    println("SettingAlreadyConenctedFalse onConnecting")
    callbacks.onConnecting()
}
