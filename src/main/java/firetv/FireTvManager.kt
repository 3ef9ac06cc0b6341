package firetv

import android.app.Activity
import android.content.Context
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import java.util.Locale
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import listeners.FireTvConnectionListener

/**
 * The cast screens' device search and the Fire TV step of a cast connect. Discovery is the
 * Connect SDK's: each change of the found devices is emitted as the whole current list.
 */
class FireTvManager private constructor() {

    /** The channel of the flow being collected, if any; the discovery listener feeds it. */
    @Volatile
    private var results: SendChannel<ArrayList<ConnectableDevice>?>? = null
    private var fireTvOnly = false
    private var listenerAdded = false

    private val discoveryListener = object : DiscoveryManagerListener {
        override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) = publish(manager)
        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) = publish(manager)
        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) = publish(manager)
        override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {}
    }

    private fun publish(manager: DiscoveryManager) {
        val found = ArrayList(manager.allDevices.values)
        val list = if (fireTvOnly) ArrayList(found.filter { isFireTv(it) }) else found
        results?.trySend(list)
    }

    private fun isFireTv(device: ConnectableDevice): Boolean {
        // Fire TV model names start with "AFT".
        if (device.modelName.orEmpty().startsWith("AFT")) return true
        val text = (device.connectedServiceNames.orEmpty() + " " + device.friendlyName.orEmpty()).lowercase(Locale.US)
        return text.contains("firetv") || text.contains("fire tv")
    }

    /**
     * Starts discovery and emits the found devices until the collector is cancelled or
     * stopDiscovery is called. With fireTvOnly, only Fire TVs are emitted. Null when the
     * context is missing.
     */
    fun discoverDevices(context: Context?, fireTvOnly: Boolean): Flow<ArrayList<ConnectableDevice>?>? {
        if (context == null) return null
        return callbackFlow {
            results?.close()
            results = channel
            this@FireTvManager.fireTvOnly = fireTvOnly
            val manager = synchronized(this@FireTvManager) {
                if (!listenerAdded) {
                    DiscoveryManager.init(context.applicationContext)
                }
                val manager = DiscoveryManager.getInstance()
                if (!listenerAdded) {
                    manager.addListener(discoveryListener)
                    listenerAdded = true
                }
                manager
            }
            manager.start(false)
            publish(manager)
            awaitClose {
                if (results === channel) results = null
            }
        }
    }

    /** Ends the flow of a running discoverDevices and stops searching. */
    fun stopDiscovery() {
        results?.close()
        results = null
        if (listenerAdded) {
            DiscoveryManager.getInstance().stop()
        }
    }

    /**
     * Gets a Fire TV ready for the Connect SDK connect: the TV is reached at the address it was
     * found at, which onConnected receives. A device without an address fails.
     */
    fun connect(
        activity: Activity?,
        listener: FireTvConnectionListener,
        device: ConnectableDevice?,
        onConnected: (String) -> Unit
    ) {
        listener.onLoading(true)
        val ipAddress = device?.ipAddress ?: device?.lastKnownIPAddress
        listener.onLoading(false)
        if (activity == null || ipAddress.isNullOrEmpty()) {
            listener.onConnectionFailed()
            return
        }
        onConnected(ipAddress)
    }

    companion object {
        @Volatile
        private var instance: FireTvManager? = null

        fun getInstance(): FireTvManager? {
            return instance ?: synchronized(this) {
                instance ?: FireTvManager().also { instance = it }
            }
        }
    }
}
