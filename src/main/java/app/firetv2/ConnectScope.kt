/*
 * Connects to a host URL through the RemoteController singleton and turns the listener's start,
 * failure and success events into manager flags and CastingCallbacks calls. Flags are set on the
 * listener's thread, while callbacks run in coroutines launched on the Main dispatcher of the
 * receiving CoroutineScope, so that scope must be active for them to fire. Failure and success
 * also set isSkipAds, the flag ConnectRetryLoop checks to stop retrying.
 */
package app.firetv2

import kotlinx.coroutines.Dispatchers
import app.callbacks.CastingCallbacks
import listeners.RokuConnectionListener
import app.remote2.RemoteController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConnectScope(
    private val url: String,
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks
) {
    operator fun CoroutineScope.invoke() {
        // With no controller instance the call does nothing and no callback fires.
        RemoteController.getInstance()?.connectToHost(url,
            object :
                RokuConnectionListener {
                override fun onStart() {
                    // The start sets connectingNow true while clearing the Samsung flag, unlike the
                    // failure path.
                    manager.isConnectingNow = true
                    manager.isSamsungConnecting = false
                    println("SettingAlreadyConenctedFalse disconnectedRokuTV")
                    this@invoke.launch(Dispatchers.Main) {
                        callbacks.onConnecting()
                    }
                }

                override fun onFailure() {
                    manager.isConnectingNow = false
                    manager.isSamsungConnecting = false
                    println("SettingAlreadyConenctedFalse failedToConnectRokuTV")
                    this@invoke.launch(Dispatchers.Main) {
                        // isSkipAds changes only once this Main coroutine runs, so a retry tick
                        // can still start another attempt first.
                        manager.isSkipAds = true
                        callbacks.onConnectionFailed()
                    }
                }

                override fun onSuccess() {
                    manager.isConnectingNow = false
                    manager.isSamsungConnecting = true
                    this@invoke.launch(Dispatchers.Main) {
                        manager.isSkipAds = true
                        callbacks.onConnected(null)
                    }
                }
            })
    }
}
