package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.IpInputDialog
import app.dialog.PairingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import com.connectsdk.discovery.DiscoveryManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import standin.tv.ConnectSdkTv
import standin.tv.FireTvRemote
import standin.tv.RokuEcp
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.all
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Wi-Fi TVs found by SSDP (or reached by a typed address) on stand-in TVs on this machine, as the
 * search screen connects them: the remote screen opens and the TV is kept in Recent.
 */
@RunWith(RobolectricTestRunner::class)
class WifiTvSearchTest {
    // A loopback address of its own, so that runs side by side on one machine take no port from each other.
    private val host = "127.${(1..254).random()}.${(1..254).random()}.${(2..254).random()}"
    private val stops = ArrayList<() -> Unit>()
    private lateinit var ssdp: DatagramSocket
    private val replies = ArrayList<() -> String>()
    private val screens = ArrayList<ActivityController<SearchDeviceActivity>>()
    private val tv = ConsoleTap()

    @Before
    fun wifiAndSsdp() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The SSDP answers of the stand-in TVs running, on a loopback port the searches are pointed at.
        ssdp = DatagramSocket(0, InetAddress.getByName(host))
        Thread {
            val buffer = ByteArray(2048)
            while (!ssdp.isClosed) {
                val search = DatagramPacket(buffer, buffer.size)
                try { ssdp.receive(search) } catch (e: Exception) { break }
                if (!String(search.data, 0, search.length).startsWith("M-SEARCH")) continue
                for (reply in replies.toList()) {
                    val bytes = reply().toByteArray()
                    ssdp.send(DatagramPacket(bytes, bytes.size, search.socketAddress))
                }
            }
        }.apply { isDaemon = true }.start()
        System.setProperty("connectsdk.ssdp.address", "$host:${ssdp.localPort}")
        System.setProperty("upnp.ssdp.address", "$host:${ssdp.localPort}")
    }

    @After
    fun tearDown() {
        screens.forEach { // the app's one screen at a time: its sheets (closed on pause) and receivers go
            it.pause()
            shadowOf(Looper.getMainLooper()).idle()
            it.stop().destroy()
        }
        DiscoveryManager.destroy() // and the devices found, as when the app ends
        stops.forEach { it() }
        ssdp.close()
        tv.close()
        stopKoin() // MyApplication starts Koin for each test's application
    }

    private fun roku() = RokuEcp(host).also { it.start(); stops += it::stop; replies += it::ssdpReply }
    private fun fireTv() = FireTvRemote(host).also { it.start(); stops += it::stop; replies += it::ssdpReply }
    private fun lg() = ConnectSdkTv(host).also { it.start(); stops += it::stop; replies += it::ssdpReply }

    /** Runs the main looper until the condition holds, while the IO threads and the TVs work. */
    private fun settle(what: String, seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun search(): SearchDeviceActivity {
        val activity = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // non-premium users search after 5 s
        return activity
    }

    private fun tapDevice(activity: SearchDeviceActivity, name: String) {
        settle("$name listed") { activity.adapter!!.currentList.any { it.friendlyName == name } }
        val list = activity.binding!!.row.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        val position = activity.adapter!!.currentList.indexOfFirst { it.friendlyName == name }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue("the row shows $name", row.all().any { it is TextView && it.text == name && it.isShown && it.height > 0 })
        row.performClick()
    }

    /** Waits for the PIN dialog once the TV shows its [shown]th PIN, and types what [pin] makes of it. */
    private fun typePin(fireTv: FireTvRemote, shown: Int = 1, pin: (String) -> String) {
        settle("the PIN dialog") { PairingDialogFragment.get().dialog?.isShowing == true && tv.text().split("the TV shows PIN").size > shown }
        val dialog = PairingDialogFragment.get().requireView()
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText(pin(fireTv.shownPin!!))
        dialog.findViewById<View>(R.id.frame_button)!!.performClick()
    }

    private fun remoteOpened(activity: SearchDeviceActivity) = settle("the remote screen") {
        shadowOf(activity).peekNextStartedActivity()?.component?.className == WifiTVRemoteActivity::class.java.name
    }

    private fun keptInRecent(activity: SearchDeviceActivity, key: String) = settle("the Recent record $key") {
        Executors.newSingleThreadExecutor().submit<Any?> { activity.controllerViewModel.appRepository.getRecordByAddress(key) }.get() != null
    }

    private fun openIpDialog(activity: SearchDeviceActivity): View {
        activity.binding!!.footer.frameContainer.performClick() // "Enter IP address" while searching
        shadowOf(Looper.getMainLooper()).idle()
        return IpInputDialog.getInstance().requireView()
    }

    @Test
    fun rokuFoundConnectedAndKeptUnderItsOwnId() {
        roku()
        val older = Robolectric.buildActivity(WifiTVRemoteActivity::class.java).setup() // no TV yet: it opens the search
        val activity = search()
        tapDevice(activity, "Living Room Roku")
        remoteOpened(activity)
        keptInRecent(activity, "uuid:roku:ecp:YH00AB123456")
        val remote = older.replacedBy(shadowOf(activity).nextStartedActivity).get()
        assertEquals("Living Room Roku", remote.header())
        remote.findViewById<View>(R.id.card_back)!!.performClick() // Home
        remote.tapFirstApp(10_000) // the channels, each with its icon
        tv.await("POST /keypress/Home", "GET /query/icon/12", "POST /launch/12")
    }

    @Test
    fun fireTvAsksThePinAndConnectsWithTheRightOne() {
        val fireTv = fireTv()
        val activity = search()
        tapDevice(activity, "Living Room Fire TV")
        typePin(fireTv) { it }
        remoteOpened(activity)
        keptInRecent(activity, host)
    }

    @Test
    fun fireTvRefusesAWrongPinThenTakesTheRightOneOnARetry() {
        val fireTv = fireTv()
        val activity = search()
        tapDevice(activity, "Living Room Fire TV")
        typePin(fireTv) { if (it == "1000") "1001" else "1000" }
        val failed = activity.getString(R.string.connection_failed)
        settle("the pairing failure") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ShadowToast.getTextOfLatestToast() == failed
        }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        tapDevice(activity, "Living Room Fire TV") // again, on the same screen: the TV shows a new PIN
        typePin(fireTv, shown = 2) { it }
        remoteOpened(activity)
    }

    @Test
    fun lgTvFoundAndConnectedThroughConnectSdk() {
        lg()
        val activity = search()
        tapDevice(activity, "LG webOS TV")
        remoteOpened(activity)
        val device = activity.controllerViewModel.appRepository.getConnectedDevice()!!
        assertTrue(activity.controllerViewModel.appRepository.isLgTv)
        keptInRecent(activity, device.id)
        device.disconnect()
        val again = search() // a new search lists the TV again
        settle("the TV listed again") { again.adapter!!.currentList.any { it.friendlyName == "LG webOS TV" } }
    }

    @Test
    fun typedAddressReachesTheTv() {
        roku()
        val activity = search()
        val dialog = openIpDialog(activity)
        dialog.findViewById<EditText>(R.id.input)!!.setText(host)
        val systems = dialog.findViewById<RecyclerView>(R.id.list)!!
        systems.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        systems.layout(0, 0, 4000, 200)
        systems.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Roku
        dialog.findViewById<View>(R.id.button_3)!!.performClick()
        remoteOpened(activity)
        keptInRecent(activity, host) // a TV reached by its address is kept under that address
    }

    @Test
    fun emptyAddressIsRefused() {
        val activity = search()
        val dialog = openIpDialog(activity)
        dialog.findViewById<EditText>(R.id.input)!!.setText("") // the one sheet keeps the last address typed
        dialog.findViewById<View>(R.id.button_3)!!.performClick()
        assertEquals(activity.getString(R.string.search_a_device_enter_correct_ip_address), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }
}
