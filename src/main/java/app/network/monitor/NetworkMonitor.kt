/*
 * Turns default-network availability changes from the system connectivity service into calls of a
 * plain callback. The system callback pushes each available or lost network into a shared flow.
 * startListening launches a collector on that flow in the caller's scope and then registers the
 * callback, and stopListening undoes both. The callback runs once when collection starts and once
 * per buffered change, with at least 250 ms between runs.
 */
package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logformat.logMessage
import logging.AppLogger

/**
 * The private constructor leaves the nested class as the only subclass, so create is the only way
 * to get an instance.
 */
abstract class NetworkMonitor private constructor() {
    companion object NetworkMonitorFactory {
        fun create(context: Context) : NetworkMonitor {
            return ConnectivityMonitor(context)
        }
    }

    /**
     * With no replay, changes emitted while nothing collects are lost. Up to 64 changes wait for a
     * slow collector, and past that the oldest is dropped, so tryEmit from the system callback
     * never fails.
     */
    protected val changes = MutableSharedFlow<Network>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    abstract fun startListening(coroutineScope: CoroutineScope, onConnectionChanged: () -> Unit)
    abstract fun stopListening()

    private class ConnectivityMonitor(context: Context) : NetworkMonitor() {
        private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        private var listeningJob: Job? = null

        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                AppLogger.d(this@ConnectivityMonitor.logMessage("onAvailable", "Network: $network"))
                changes.tryEmit(network)
            }

            override fun onLost(network: Network) {
                AppLogger.d(this@ConnectivityMonitor.logMessage("onLost", "Network: $network"))
                changes.tryEmit(network)
            }
        }

        override fun startListening(coroutineScope: CoroutineScope, onConnectionChanged: () -> Unit) {
            AppLogger.d(logMessage("startListening"))
            listeningJob = changes
                .asSharedFlow()
                .onStart {
                    AppLogger.d(this@ConnectivityMonitor.logMessage("startListening", "onStart"))
                    onConnectionChanged.invoke()
                }
                .onEach { network ->
                    AppLogger.d(this@ConnectivityMonitor.logMessage("onEach", "Network: $network"))
                    onConnectionChanged.invoke()
                    // Changes that arrive during this pause queue in the buffer and are not
                    // merged, so each one still triggers its own later run.
                    delay(250)
                }.launchIn(coroutineScope)
            connectivityManager.registerDefaultNetworkCallback(callback)
        }

        override fun stopListening() {
            // This must be the same callback object that startListening registered.
            connectivityManager.unregisterNetworkCallback(callback)
            listeningJob?.cancel()
            listeningJob = null
        }
    }
}
