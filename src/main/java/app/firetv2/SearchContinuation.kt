/*
 * Clears the discovery manager, then starts discovery and passes each non-null device list the
 * flow emits to the callback.
 */
package app.firetv2

import android.content.Context
import app.discovery.DeviceDiscoveryManager

class SearchContinuation(
    private val context: Context,
    private val callback: (ArrayList<*>) -> Unit
) {
    suspend operator fun invoke() {
        DeviceDiscoveryManager.getInstance()?.clearInstance()

        // A null instance or null flow returns at once without any callback.
        val result = DeviceDiscoveryManager.getInstance()
            ?.startDiscoveryManager(context, true) ?: return

        // Never returns normally: the flow keeps emitting discovered device lists
        result.collect { device ->
            device?.let {
                callback(it)
            }
        }
    }
}
