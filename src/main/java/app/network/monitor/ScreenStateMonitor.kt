/*
 * Watches screen-off and Wi-Fi access point state broadcasts through a receiver registered on the
 * application context, and forwards them to the callbacks given to start. Screen-off is forwarded
 * at once. Access point changes are coalesced on the main thread into at most one callback per
 * second, and the first coalesced change is dropped. stop unregisters the receiver and cancels any
 * pending delivery.
 */
package app.network.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logformat.logMessage
import logging.AppLogger

abstract class ScreenStateMonitor private constructor(context: Context) {
    companion object ScreenMonitorFactory {
        fun create(context: Context) : ScreenStateMonitor {
            return ReceiverMonitor(context)
        }
    }

    private val appContext = context.applicationContext
    /**
     * stop cancels only this job's children, so the scope stays usable after a restart.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private var onScreenOff: (() -> Unit)? = null
    private var onConnectionChanged: (() -> Unit)? = null

    /**
     * True while a delayed delivery is scheduled, so further broadcasts in that window are
     * absorbed.
     */
    private var pending = false
    // Set until the first access point state change has been skipped
    private var ignoreNextChange = true

    protected abstract fun createReceiver(): BroadcastReceiver
    protected abstract fun createFilter(): IntentFilter

    private class ReceiverMonitor(context: Context): ScreenStateMonitor(context) {
        private val intentFilter by lazy { createIntentFilter() }

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                AppLogger.d(this@ReceiverMonitor.logMessage("onReceive", "Action: ${intent?.action}"))
                when (intent?.action) {
                    Intent.ACTION_SCREEN_OFF -> { notifyScreenOff() }
                    "android.net.wifi.WIFI_AP_STATE_CHANGED" -> { scheduleConnectionChange() }
                }
            }
        }

        /**
         * Returns the same receiver on every call, so the instance unregistered in stop matches
         * the one registered in start.
         */
        override fun createReceiver(): BroadcastReceiver {
            return receiver
        }

        override fun createFilter(): IntentFilter {
            return intentFilter
        }

        private fun createIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
            }
        }
    }

    protected fun notifyScreenOff() {
        onScreenOff?.invoke()
    }

    protected fun scheduleConnectionChange() {
        if (pending) return
        pending = true

        // For example, broadcasts at 0 s, 0.3 s and 0.8 s give one run at 1.0 s, and a broadcast
        // at 1.2 s schedules another run at 2.2 s. The first run only clears ignoreNextChange,
        // which nothing sets again.
        scope.launch {
            delay(1000)
            pending = false

            if (ignoreNextChange) {
                ignoreNextChange = false
            } else {
                onConnectionChanged?.invoke()
            }
        }
    }

    fun start(onScreenOff: () -> Unit, onConnectionChanged: () -> Unit) {
        this.onScreenOff = onScreenOff
        this.onConnectionChanged = onConnectionChanged

        // From API 33, a receiver must declare whether it is exported, and this one is registered
        // as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(createReceiver(), createFilter(), Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            appContext.registerReceiver(createReceiver(), createFilter())
        }
    }

    fun stop() {
        appContext.unregisterReceiver(createReceiver())
        scope.coroutineContext.cancelChildren()
        pending = false
    }
}
