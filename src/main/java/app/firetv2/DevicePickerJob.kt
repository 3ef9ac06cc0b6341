/*
 * Suspend function object that asks the discovery singleton to fetch devices and, when a result's
 * id equals host, hands that device's host to the connection manager. The manager's isSkipAds flag
 * is a one-shot guard: the first match sets it, stops the countdown timer, and every later match
 * returns early.
 */
package app.firetv2

import android.content.Context
import app.discovery.DeviceDiscoveryManager
import app.callbacks.CastingCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.FetchResult

class DevicePickerJob(
    private val context: Context,
    private val host: String,
    private val manager: RemoteConnectionManager,
    private val callbacks: CastingCallbacks?
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return DeviceDiscoveryManager.getInstance()?.fetchDevicesFor(
            context
        ) { device: FetchResult ->
            if (host == device.id) {
                // Only the first matching device starts a connection.
                if (manager.isSkipAds) return@fetchDevicesFor
                manager.countDownTimer?.cancel()
                manager.countDownTimer = null
                manager.isSkipAds = true
                // The connection runs in a new IO scope, not the scope passed in, so cancelling
                // this job does not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    manager.collectStatic(device.host, callbacks)
                }
            }
        }
    }
}
