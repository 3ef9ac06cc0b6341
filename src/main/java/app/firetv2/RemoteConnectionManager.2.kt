package app.firetv2

import ac.CastingCallbacks
import ac.ConnectionListener
import android.content.Context
import app.discovery.DeviceDiscoveryManager
import app.link.FireTvConnectionManager
import app.link.RemoteConnection
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteConnectionManager {
    private var connectedDevice: ConnectableDevice? = null

    var isSamsungConnecting: Boolean = false
    var isConnectingNow: Boolean = false

    fun getConnectedDevice(): ConnectableDevice? {
        return this.connectedDevice
    }

    fun setConnectedDevice(device: ConnectableDevice) {
        this.connectedDevice = device
    }

    fun sendText(context: Context, text: String, callbacks: CastingCallbacks) {
        CoroutineScope(Dispatchers.IO).launch { // this: CoroutineScope
            // The listener is set before connect so pairing-state events from this connect reach
            // the given callbacks.
            RemoteConnection.factory.getOrCreate(context)?.setListener(PairingStateCallbacks(this@RemoteConnectionManager, callbacks))
            // The trimmed text is the connect target, always on port 6466; if the factory returns
            // null, nothing connects and no callback fires.
            RemoteConnection.factory.getOrCreate(context)?.connect(text.toString().trim(), 6466, true)
        }
    }

    fun startConnect(context: Context, callbacks: CastingCallbacks) {

        CoroutineScope(Dispatchers.IO).launch { // this: CoroutineScope
            callbacks.onStateChanged()
            // Set before discovery starts, so the flag already reads true during the countdown.
            isConnectingNow = true
            DeviceDiscoveryManager.getInstance()?.startCountdownDiscovery(context, callbacks, getConnectedDevice()) { ip ->
                DeviceDiscoveryManager.getInstance()?.setShouldRun(false)
                val connectingFireTV = getConnectedDevice()
                // With no connected device set, the address update is skipped but the connection
                // to ip still goes ahead.
                connectingFireTV?.setIpAddress(ip)
                CoroutineScope(Dispatchers.IO).launch {

                    val listner = object : ConnectionListener {
                        override fun onConnected() {
                            isConnectingNow = true
                            // Callbacks are invoked on Main, while listener events may arrive on
                            // another thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                isConnectingNow = true
                                // The pin reported by the callbacks is forwarded to the Fire TV
                                callbacks.setResultCallback { result, pinData ->
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // A null pin is dropped and result is unused; sendPin runs
                                        // on IO, off the Main callback.
                                        if (context != null && pinData != null) {
                                            FireTvConnectionManager.getInstance()?.sendPin(context, pinData)
                                        }
                                    }
                                }

                            }
                        }

                        override fun onConnecting() {
                            isConnectingNow = true
                            isSamsungConnecting = false
                            println("SettingAlreadyConenctedFalse connectingFireTV")
                            CoroutineScope(Dispatchers.Main).launch {
                                callbacks.onStateChanged()
                            }
                        }

                        override fun onConnectFailed() {
                            isConnectingNow = false
                            isSamsungConnecting = false
                            println("SettingAlreadyConenctedFalse failedToConnectFireTV")
                            CoroutineScope(Dispatchers.Main).launch {
                                callbacks.onFailed()
                            }

                        }

                        override fun onDisconnected() {
                            isConnectingNow = false
                            // Only a disconnect sets isSamsungConnecting; onConnecting,
                            // onConnectFailed and onReconnecting clear it.
                            isSamsungConnecting = true
                            CoroutineScope(Dispatchers.Main).launch {
                                callbacks.onDisconnected(null)
                            }
                        }

                        override fun onReconnecting() {
                            isConnectingNow = false
                            isSamsungConnecting = false
                            println("SettingAlreadyConenctedFalse reconnectFireTV")
                            CoroutineScope(Dispatchers.Main).launch {
                                callbacks.onReconnecting()
                            }
                        }

                    }
                    connectFireTvDevice(context, ip, listner)
                }

            }

        }
    }
}
