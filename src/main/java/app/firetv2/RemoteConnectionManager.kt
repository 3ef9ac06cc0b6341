package app.firetv2

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.features.NetworkUtils
import app.files.RemoteCommand
import app.link.FireTvConnectionManager
import app.remote.ui2.DebugLog
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.callbacks.CastingCallbacks
import listeners.DeviceListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import models.IrButtonData
import com.notifications.firebase.utils.TinyDB
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.SelectedIRBrandModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.getConnectedDeviceId
import ac.ConnectionListener
import app.discovery.DeviceDiscoveryManager
import app.link.RemoteConnection
import kotlinx.coroutines.CoroutineScope

class RemoteConnectionManager() {


    class IrBrandValueListener(
        private val brandName: String,
        private val modelName: String,
        private val onResult: (SelectedIRBrandModel?) -> Unit
    ) : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val clickEventListeners = ArrayList<RemoteButtonInfo>()
                // Each child is deserialized; a failure falls through to the catch block.
                for (snapshot in dataSnapshot.children) {
                    snapshot.getValue(IrButtonData::class.java)
                }
                // A snapshot with no children still yields a non-null result.
                val selectedBrandModel = SelectedIRBrandModel(brandName, modelName, clickEventListeners)
                onResult(selectedBrandModel)
            } catch (e: Exception) {
                // A deserialization failure logs the brand and model, then reports null so the
                // caller still gets a result.
                sb.a_2.a.o("IRRemoteNotFound").d("Exception::$brandName/$modelName")
                onResult(null)
                e.printStackTrace()
            }

        }

        /**
         * Cancellation is only logged, and onResult is never called here.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            DebugLog.log("Failed to read value: ${databaseError.message}")
        }
    }

    private fun sendKeyCommand(activity: Activity?, key: String) {
        // With no network, the toast is shown and nothing is sent. A null activity also sends
        // nothing.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showErrorToast(activity)
            return
        }
        activity?.let {
            FireTvConnectionManager.getInstance()?.sendKeyboardText(it, key)
        }
    }

    private fun showErrorToast(context: Context?) {
        Toast.makeText(context, context?.getString(R.string.failedToCommunicateRoku), Toast.LENGTH_SHORT).show()
    }

    private fun sendMediaKey(activity: Activity?, key: String) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showErrorToast(activity)
            return
        }
        activity?.let {
            // Volume keys go through sendText, rewind, forward and play as media actions, and any
            // other key as a generic action. An empty key sends nothing and asks for the current
            // app instead.
            when (key) {
                "volume_up", "volume_down" -> FireTvConnectionManager.getInstance()?.sendText(it, key, true)
                "rewind", "forward", "play" -> FireTvConnectionManager.getInstance()?.sendMediaAction(it, key)
                "" -> FireTvConnectionManager.getInstance()?.getCurrentApp(it)
                else -> FireTvConnectionManager.getInstance()?.sendAction(it, key)
            }
        }
    }

    class MuteToggleListener(private val volumeControl: VolumeControl) :
        VolumeControl.MuteListener {
        override fun onSuccess(muted: Boolean?) {
            // Toggles mute by reading the current state and setting the opposite: true unmutes,
            // while false or null mutes.
            if (muted == true) volumeControl.setMute(false, null)
            else volumeControl.setMute(true, null)
        }

        override fun onError(error: ServiceCommandError?) {

        }

    }

    class LgReconnectListener(
        private val callbacks: CastingCallbacks?,
        private val remoteManager: RemoteConnectionManager
    ) : DeviceListener {
        override fun onPairingRequired(
            pairingType: DeviceService.PairingType,
            onEnterSecret: (Boolean, String) -> Unit
        ) {

        }

        override fun onConnectStarted() {
            callbacks?.onConnecting()
            // connectingNow stays true until connect, disconnect or failure clears it.
            remoteManager.connectingNow = true
        }

        override fun onDeviceConnected(device: ConnectableDevice?) {
            DebugLog.log("reconnectLG:connected: ")
            // Stores the device id under the connected-device key. A null device stores null.
            TinyDB.getInstance(remoteManager.application.applicationContext)
                .putString(getConnectedDeviceId(), device?.id)
            remoteManager.connectingNow = false
            // The mouse connection and the onConnected callback run in a coroutine, so this method
            // returns before they finish. The device id is saved and connectingNow is cleared
            // first.
            GlobalScope.launch(Dispatchers.Main) {
                DebugLog.log("ConnectionManagerLG connected")
                DebugLog.log("connectMouseWebOs connected")
                remoteManager.connectMouse(remoteManager.connectedDevice, null)
                callbacks?.onConnected(device)
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            callbacks?.onDisconnected()
            DebugLog.log("reconnectLG:disconnected: ")
            remoteManager.connectingNow = false
        }

        override fun onConnectionFailed() {
            DebugLog.log("reconnectLG:failedToConnect: ")
            callbacks?.onConnectionFailed()
            remoteManager.connectingNow = false
        }

    }

    private suspend fun routeConnection(context: Context, command: RemoteCommand) {
        DebugLog.log("HangIssueFinder: isFromRecent: ${isFromRecent}")
        // isFromRecent decides between the recent-device and new-device send paths.
        if (isFromRecent) {
            sendKeyPressRecent(context, command)
        } else {
            sendKeyPressNewDevice(context, command)
        }
    }

    private fun refreshWifiRemote(context: Context?) {
        // Only a WifiTVRemoteActivity is refreshed. Other contexts are ignored.
        if (context is WifiTVRemoteActivity) {
            context.refreshRemoteState()
        }
    }


    private fun resetWifiRemote(context: Context?) {
        if (context is WifiTVRemoteActivity) {
            context.refreshRemoteState()
        }
    }

    private fun showMuteErrorToast(context: Context?) {
        Toast.makeText(
            context,
            context?.getString(R.string.failedToCommunicateRoku),
            Toast.LENGTH_SHORT
        ).show()
    }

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
            callbacks.onConnecting()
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
                                callbacks.onSecretRequested { result, pinData ->
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // result is unused; sendPin runs on IO, off the Main
                                        // callback.
                                        if (context != null) {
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
                                callbacks.onConnecting()
                            }
                        }

                        override fun onConnectionFailed() {
                            isConnectingNow = false
                            isSamsungConnecting = false
                            println("SettingAlreadyConenctedFalse failedToConnectFireTV")
                            CoroutineScope(Dispatchers.Main).launch {
                                callbacks.onConnectionFailed()
                            }

                        }

                        override fun onDisconnected() {
                            isConnectingNow = false
                            // Only a disconnect sets isSamsungConnecting; onConnecting,
                            // onConnectFailed and onReconnecting clear it.
                            isSamsungConnecting = true
                            CoroutineScope(Dispatchers.Main).launch {
                                callbacks.onDisconnected()
                            }
                        }

                        override fun onPinRequired() {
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
