package app.casting

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.Connectivity
import input.MouseAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.BtDevice
import states.BtState
import tv.remote.santacontrol.santatvremote.alltvremote.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The Bluetooth remote's view model: the device list (paired and found nearby), pairing with the
 * chosen TV, the HID connection to it through Connectivity, and the key, text and mouse reports
 * the remote and touchpad pages send. Key entries are those of app.bluetooth.RemoteKeyCodes.
 *
 * The device arguments of the send methods are the callers' current-device handles; reports
 * always go to the TV the HID connection is up with.
 */
@SuppressLint("MissingPermission")
class BluetoothInputHandler(private val connectivity: Connectivity) : ViewModel() {

    /**
     * Shows a short toast. Both the context and the message string come from contextOwner().
     */
    private val showEnabledToast: suspend CoroutineScope.() -> Unit = {
        Toast.makeText(contextOwner().context(), contextOwner().context().getString(R.string.enabled_bluetooth_input), Toast.LENGTH_SHORT).show()
    }

    private fun contextOwner(): Connectivity = connectivity

    private val discoveredDevices = MutableLiveData<List<BtDevice>>(emptyList())
    private val btState = MutableLiveData<BtState>()
    private var selectedDevice: BluetoothDevice? = null
    private var bondCallback: ((Boolean) -> Unit)? = null
    private var connectCallback: ((Boolean) -> Unit)? = null
    private var connectionState = BluetoothProfile.STATE_DISCONNECTED

    /**
     * The touchpad's last cursor position; moves are sent as the difference to it. Like the
     * touchpad's own, it starts at 0,0.
     */
    private var cursorX = 0
    private var cursorY = 0

    private val connectionObserver = Observer<Int> { state -> onConnectionStateChanged(state) }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> onAdapterStateChanged(
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                )
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> btState.value = BtState.BTDiscoveringStarted
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> btState.value = BtState.BTDiscoveringEnded
                BluetoothDevice.ACTION_FOUND -> intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    ?.let { onDeviceFound(it) }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> onBondStateChanged(
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE),
                    intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR),
                    intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                )
            }
        }
    }

    init {
        connectivity.state.observeForever(connectionObserver)
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        val context = connectivity.context()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        connectivity.register()
    }

    override fun onCleared() {
        connectivity.state.removeObserver(connectionObserver)
        try {
            connectivity.context().unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
        }
        cancelDiscovery()
        // Leaving the remote ends the phone's part as the TV's keyboard and mouse.
        connectivity.release()
        super.onCleared()
    }

    fun getDiscoveredDevices(): LiveData<List<BtDevice>> = discoveredDevices

    fun getBtState(): LiveData<BtState> = btState

    fun getSelectedDevice(): BluetoothDevice? = selectedDevice

    fun selectDevice(device: BluetoothDevice?) {
        selectedDevice = device
    }

    /** The TV the remote is connected to, or else the one chosen. */
    fun getDevice(): BluetoothDevice? = connectivity.hostDevice ?: selectedDevice

    /** The paired (bonded) devices; empty without an adapter or permission. */
    fun getDeviceList(): List<BtDevice> {
        val bonded = try {
            connectivity.adapter?.bondedDevices
        } catch (e: SecurityException) {
            null
        } ?: return emptyList()
        return bonded.map { toBtDevice(it) }
    }

    /**
     * Looks for nearby devices again: the found list starts empty and fills as devices answer;
     * BTDiscoveringStarted and BTDiscoveringEnded frame the scan. It also makes sure the app is
     * registered as keyboard and mouse.
     */
    fun refreshPairedList() {
        connectivity.register()
        discoveredDevices.value = emptyList()
        val adapter = connectivity.adapter ?: return
        try {
            if (adapter.isDiscovering) adapter.cancelDiscovery()
            adapter.startDiscovery()
        } catch (e: SecurityException) {
        }
    }

    /**
     * Goes on with the chosen device: one already paired gives Already_Paired (the screen then
     * connects), any other is asked to pair, and PairingSuccess or PairingFailed follows. May be
     * called off the main thread.
     */
    fun loadDevices() {
        val device = selectedDevice ?: return
        cancelDiscovery()
        val bondState = try {
            device.bondState
        } catch (e: SecurityException) {
            BluetoothDevice.BOND_NONE
        }
        when (bondState) {
            BluetoothDevice.BOND_BONDED -> btState.postValue(BtState.Already_Paired)
            BluetoothDevice.BOND_BONDING -> btState.postValue(BtState.Discovering)
            else -> {
                val started = try {
                    device.createBond()
                } catch (e: SecurityException) {
                    false
                }
                btState.postValue(if (started) BtState.Discovering else BtState.PairingFailed)
            }
        }
    }

    /** Drops the HID connection to the current TV. */
    fun resetConnection() {
        connectivity.disconnect()
    }

    /** The callback hears once whether the chosen device's next pairing ended bonded. */
    fun observeBondState(callback: (Boolean) -> Unit) {
        bondCallback = callback
    }

    fun isPairedDevice(): Boolean = try {
        selectedDevice?.bondState == BluetoothDevice.BOND_BONDED
    } catch (e: SecurityException) {
        false
    }

    /**
     * Connects to the device with this address as keyboard and mouse. onResult hears true once
     * connected, false when the address is unusable or the connection fails.
     */
    fun connectToDevice(address: String, onResult: (Boolean) -> Unit) {
        val adapter = connectivity.adapter
        val device = try {
            if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) null
            else adapter.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (device == null) {
            onResult(false)
            return
        }
        if (connectivity.isConnected() && connectivity.hostDevice == device) {
            onResult(true)
            return
        }
        connectCallback = onResult
        btState.value = BtState.Connecting
        if (!connectivity.connect(device)) {
            connectCallback = null
            btState.value = BtState.Disconnected
            onResult(false)
        }
    }

    fun checkConnection(callback: (Boolean) -> Unit) {
        callback(connectivity.isConnected())
    }

    fun isConnected(): Boolean = connectivity.isConnected()

    /** Presses and releases one remote key. */
    fun send(activity: Activity?, device: Any?, key: ByteArray): Boolean = sendKeyEntry(key)

    /** Presses and releases one key of the keyboard or key grid. */
    fun sendBytes(activity: Activity?, bytes: ByteArray, device: Any?): Boolean = sendKeyEntry(bytes)

    /** Presses and releases one of the touchpad page's shortcut keys (input.PageRoutes). */
    fun openPage(activity: Activity?, device: Any?, route: ByteArray): Boolean = sendKeyEntry(route)

    /**
     * A touchpad report at cursor position x, y: the move from the last position, then for a tap
     * or a click the button pressed and released there. wheel scrolls by that many steps.
     */
    fun sendMouseKeyReport(action: MouseAction, x: Float, y: Float, wheel: Float): Boolean {
        val newX = x.roundToInt()
        val newY = y.roundToInt()
        val dx = newX - cursorX
        val dy = newY - cursorY
        val steps = wheel.roundToInt()
        cursorX = newX
        cursorY = newY
        val button = when (action) {
            MouseAction.NONE -> return sendMouseMove(false, false, false, dx, dy, steps)
            MouseAction.PAD_TAP, MouseAction.MOUSE_CLICK_LEFT -> Connectivity.MOUSE_BUTTON_LEFT
            MouseAction.MOUSE_CLICK_RIGHT -> Connectivity.MOUSE_BUTTON_RIGHT
        }
        val moved = if (dx != 0 || dy != 0 || steps != 0) sendMouseMove(false, false, false, dx, dy, steps) else true
        val pressed = connectivity.sendMouse(button, 0, 0, 0)
        val released = connectivity.sendMouse(0, 0, 0, 0)
        return moved && pressed && released
    }

    /**
     * A relative mouse move with the buttons held as given. Moves larger than one report carries
     * go out as several reports.
     */
    fun sendMouseMove(left: Boolean, right: Boolean, middle: Boolean, dx: Int, dy: Int, wheel: Int): Boolean {
        var buttons = 0
        if (left) buttons = buttons or Connectivity.MOUSE_BUTTON_LEFT
        if (right) buttons = buttons or Connectivity.MOUSE_BUTTON_RIGHT
        if (middle) buttons = buttons or Connectivity.MOUSE_BUTTON_MIDDLE
        var restX = dx
        var restY = dy
        var restWheel = wheel
        var sent = true
        do {
            val stepX = restX.coerceIn(-MAX_STEP, MAX_STEP)
            val stepY = restY.coerceIn(-MAX_STEP, MAX_STEP)
            val stepWheel = restWheel.coerceIn(-MAX_STEP, MAX_STEP)
            sent = connectivity.sendMouse(buttons, stepX, stepY, stepWheel) && sent
            restX -= stepX
            restY -= stepY
            restWheel -= stepWheel
        } while (sent && (abs(restX) > 0 || abs(restY) > 0 || abs(restWheel) > 0))
        return sent
    }

    private fun sendKeyEntry(entry: ByteArray): Boolean {
        if (entry.size < 3) return false
        val first = entry[1].toInt() and 0xFF
        val second = entry[2].toInt() and 0xFF
        return when (entry[0].toInt()) {
            Connectivity.REPORT_KEYBOARD -> connectivity.sendKey(first, second)
            Connectivity.REPORT_CONSUMER -> connectivity.sendConsumer(first or (second shl 8))
            else -> false
        }
    }

    private fun onConnectionStateChanged(state: Int) {
        val previous = connectionState
        connectionState = state
        when (state) {
            BluetoothProfile.STATE_CONNECTED -> {
                btState.value = BtState.Connected
                viewModelScope.launch(Dispatchers.Main, block = showEnabledToast)
                connectCallback?.invoke(true)
                connectCallback = null
            }
            BluetoothProfile.STATE_CONNECTING -> btState.value = BtState.Connecting
            BluetoothProfile.STATE_DISCONNECTED -> if (previous != BluetoothProfile.STATE_DISCONNECTED) {
                btState.value = BtState.Disconnected
                connectCallback?.invoke(false)
                connectCallback = null
            }
        }
    }

    private fun onAdapterStateChanged(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_TURNING_ON -> btState.value = BtState.BT_TurningON
            BluetoothAdapter.STATE_ON -> {
                btState.value = BtState.BT_Enable
                connectivity.register()
            }
            BluetoothAdapter.STATE_OFF -> btState.value = BtState.BT_Disble
        }
    }

    private fun onDeviceFound(device: BluetoothDevice) {
        val found = discoveredDevices.value.orEmpty()
        if (found.any { it.address == device.address }) return
        discoveredDevices.value = found + toBtDevice(device)
    }

    private fun onBondStateChanged(device: BluetoothDevice?, state: Int, previous: Int) {
        if (device == null || device.address != selectedDevice?.address) return
        val paired = when {
            state == BluetoothDevice.BOND_BONDED -> true
            state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING -> false
            else -> return
        }
        btState.value = if (paired) BtState.PairingSuccess else BtState.PairingFailed
        val callback = bondCallback
        bondCallback = null
        callback?.invoke(paired)
    }

    private fun cancelDiscovery() {
        try {
            connectivity.adapter?.let { if (it.isDiscovering) it.cancelDiscovery() }
        } catch (e: SecurityException) {
        }
    }

    private fun toBtDevice(device: BluetoothDevice): BtDevice {
        val name = try {
            device.name
        } catch (e: SecurityException) {
            null
        }
        val bonded = try {
            device.bondState == BluetoothDevice.BOND_BONDED
        } catch (e: SecurityException) {
            false
        }
        return BtDevice(device, if (name.isNullOrBlank()) device.address else name, device.address, bonded)
    }

    private companion object {
        const val MAX_STEP = 127
    }
}
