package host

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothHidDeviceAppQosSettings
import android.bluetooth.BluetoothHidDeviceAppSdpSettings
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stands in for the phone's Bluetooth and the TV paired with it, which Robolectric lacks: its adapter
 * starts off, and it has no HID-device profile (no BluetoothHidDevice shadow; getProfileProxy never
 * calls back for HID_DEVICE). install() turns the adapter on, grants the Bluetooth permissions the user
 * would grant, pairs one TV, and hands out a BluetoothHidDevice proxy whose calls ShadowHidDevice
 * answers: registerApp and connect answer through the app's BluetoothHidDevice.Callback (a refused
 * connect goes CONNECTING then DISCONNECTED), and each report sent is kept and printed.
 * ShadowHidDevice is registered in src/test/resources/robolectric.properties.
 */
object BluetoothHidHost {
    const val TV_ADDRESS = "00:11:22:33:44:55"
    const val TV_NAME = "Living Room TV"

    /** One input report the app sent to the TV. */
    data class Report(val id: Int, val data: List<Int>) {
        override fun toString() = "${KINDS[id] ?: "report $id"} " + data.joinToString(" ") { "%02x".format(it) }
    }

    val reports = mutableListOf<Report>()
    /** When true the TV refuses the next connection. */
    var refuseConnect = false
    var registered = false
    var connected: BluetoothDevice? = null
    internal var callback: BluetoothHidDevice.Callback? = null
    internal var executor: Executor? = null

    lateinit var tv: BluetoothDevice
        private set

    /** Reports other than the all-released ones. */
    fun presses(): List<Report> = reports.filter { r -> r.data.any { it != 0 } }

    fun install(app: Application) {
        reports.clear(); refuseConnect = false; registered = false; connected = null; callback = null; executor = null
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        tv = adapter.getRemoteDevice(TV_ADDRESS)
        shadowOf(tv).setName(TV_NAME)
        shadowOf(tv).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(mutableSetOf(tv))
        val hid = ReflectionHelpers.callConstructor(
            BluetoothHidDevice::class.java,
            ClassParameter.from(Context::class.java, app),
            ClassParameter.from(BluetoothAdapter::class.java, adapter)
        )
        offer = { shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_DEVICE, hid) }
        offer()
    }

    /** Hands the profile out again; Robolectric forgets it when the app closes its proxy. */
    internal var offer: () -> Unit = {}

    internal fun answer(block: BluetoothHidDevice.Callback.() -> Unit) {
        val cb = callback ?: return
        executor?.execute { cb.block() }
    }

    private val KINDS = mapOf(1 to "keyboard", 2 to "mouse", 3 to "consumer")
}

/** The HID-device profile's calls, answered by BluetoothHidHost's TV. */
@Implements(BluetoothHidDevice::class, minSdk = 28)
class ShadowHidDevice {
    @Implementation
    protected fun __constructor__(context: Context, adapter: BluetoothAdapter) {}

    @Implementation
    protected fun registerApp(
        sdp: BluetoothHidDeviceAppSdpSettings, inQos: BluetoothHidDeviceAppQosSettings?,
        outQos: BluetoothHidDeviceAppQosSettings?, executor: Executor, callback: BluetoothHidDevice.Callback
    ): Boolean {
        println("BT HID host: registerApp ${sdp.name} (subclass ${sdp.subclass})")
        BluetoothHidHost.callback = callback
        BluetoothHidHost.executor = executor
        BluetoothHidHost.registered = true
        BluetoothHidHost.answer { onAppStatusChanged(null, true) }
        return true
    }

    @Implementation
    protected fun unregisterApp(): Boolean {
        println("BT HID host: unregisterApp")
        BluetoothHidHost.registered = false
        BluetoothHidHost.connected = null
        BluetoothHidHost.answer { onAppStatusChanged(null, false) }
        Handler(Looper.getMainLooper()).post { BluetoothHidHost.offer() } // after the app's closeProfileProxy
        return true
    }

    @Implementation
    protected fun connect(device: BluetoothDevice): Boolean {
        if (!BluetoothHidHost.registered) return false
        val refused = BluetoothHidHost.refuseConnect
        println("BT HID host: connect ${device.address}" + if (refused) " (refused)" else "")
        BluetoothHidHost.refuseConnect = false
        if (!refused) BluetoothHidHost.connected = device
        BluetoothHidHost.answer { onConnectionStateChanged(device, BluetoothProfile.STATE_CONNECTING) }
        BluetoothHidHost.answer {
            onConnectionStateChanged(device, if (refused) BluetoothProfile.STATE_DISCONNECTED else BluetoothProfile.STATE_CONNECTED)
        }
        return true
    }

    @Implementation
    protected fun disconnect(device: BluetoothDevice): Boolean {
        if (BluetoothHidHost.connected != device) return false
        println("BT HID host: disconnect ${device.address}")
        BluetoothHidHost.connected = null
        BluetoothHidHost.answer { onConnectionStateChanged(device, BluetoothProfile.STATE_DISCONNECTED) }
        return true
    }

    @Implementation
    protected fun sendReport(device: BluetoothDevice, id: Int, data: ByteArray): Boolean {
        if (BluetoothHidHost.connected != device) return false
        val report = BluetoothHidHost.Report(id, data.map { it.toInt() and 0xFF })
        BluetoothHidHost.reports += report
        println("BT HID host: $report")
        return true
    }

    @Implementation
    protected fun replyReport(device: BluetoothDevice, type: Byte, id: Byte, data: ByteArray): Boolean = true

    @Implementation
    protected fun reportError(device: BluetoothDevice, error: Byte): Boolean = true

    @Implementation
    protected fun getConnectedDevices(): List<BluetoothDevice> = listOfNotNull(BluetoothHidHost.connected)

    @Implementation
    protected fun getConnectionState(device: BluetoothDevice): Int =
        if (BluetoothHidHost.connected == device) BluetoothProfile.STATE_CONNECTED else BluetoothProfile.STATE_DISCONNECTED
}
