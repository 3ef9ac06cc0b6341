/*
 * Drives the remote screen against a Connect SDK device whose service points at a LocalTv on this
 * machine, and checks the requests it logs as "METHOD /path[ body]". openRemote builds and
 * connects the device, sets it as the manager's connected device, loads the ad configuration and
 * opens the remote screen. The gate tests fill FirebaseRemoteConfig.PUBLISHED before openRemote
 * runs, and tearDown clears it so their values do not reach other tests. Waits run in real time,
 * because commands go out on IO threads.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.app.AlertDialog as PlatformAlertDialog
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.firetv2.RemoteConnectionManager
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.connectsdk.service.config.ServiceDescription
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import host.HomeWifi
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Wi-Fi remote on an LG (Connect SDK) TV, opened connected as the search screen opens it. The
 * TV is a small HTTP listener here: the Connect SDK stand-in posts its commands to
 * http://<device ip>:<service port>/...
 */
@RunWith(RobolectricTestRunner::class)
class WifiRemoteLgTest {
    /**
     * Answers GET /apps with a one-app JSON list, so the apps tab shows a single tile whose launch
     * goes to /apps/netflix. Every other path gets "ok".
     */
    private val tv = LocalTv { path -> if (path == "/apps") """[{"id":"netflix","name":"Netflix"}]""" else null }

    @Before
    fun joinWifi() = HomeWifi.join(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        tv.stop()
        FirebaseRemoteConfig.PUBLISHED.clear()
        stopKoin()
    }

    /**
     * This is a getter, so it looks the manager up from the global Koin context on each use, and
     * tearDown stops that context after every test.
     */
    private val manager get() = GlobalContext.get().get<RemoteConnectionManager>()

    private fun openRemote(): WifiTVRemoteActivity {
        val device = ConnectableDevice().apply { ipAddress = "127.0.0.1"; friendlyName = "LG webOS TV"; id = "lg-1" }
        device.addService(DeviceService(ServiceDescription("webOS TV", tv.port), device))
        device.connect()
        manager.setConnectedDevice(device)
        // Any published gate values are already in place when the configuration loads here. The
        // callback ignores the result.
        manager.loadAdConfiguration(null) { _, _ -> }
        return openConnectedRemote()
    }

    @Test
    fun keysReachTheTv() {
        val activity = openRemote()
        activity.findViewById<View>(R.id.card_back)!!.performClick() // Home
        activity.findViewById<View>(R.id.view_border)!!.performClick() // Vol +
        activity.findViewById<View>(R.id.card_home)!!.performClick() // 123: the number pad
        shadowOf(Looper.getMainLooper()).idle()
        // The number pad lists its keys in a RecyclerView. tapText finds the label "5" and clicks
        // its nearest clickable ancestor.
        activity.findViewById<RecyclerView>(R.id.recycler_list_apps)!!.tapText("5")
        activity.findViewById<View>(R.id.view_pager_3)!!.tapText("Source") // an optional key
        // Only checks that each request was heard, not the order or how many times.
        tv.awaitHeard("POST /key/home", "POST /volume/up", "POST /key/5", "POST /input/picker")
    }

    @Test
    fun aTapOnVolumeIsOneStep() {
        val volumeUp = openRemote().findViewById<View>(R.id.view_border)!!
        val t = SystemClock.uptimeMillis()
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Advances only the main looper's clock by 100 ms between DOWN and UP, so the touch is a
        // short press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the finger rests a moment
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5f, 5f, 0))
        tv.awaitHeard("POST /volume/up")
        // Gives any further volume request a second of real time to arrive, so the count below
        // would include it.
        LocalTv.settle(1000)
        assertEquals(1, tv.count("POST /volume/up"))
    }

    @Test
    fun touchpadDrivesTheTvPointer() {
        val activity = openRemote()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_trackpad
        activity.findViewById<View>(R.id.optionsButton)!!.performClick() // Mouse
        val pad = activity.findViewById<View>(R.id.touchPad)!!
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) = pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // The drag from (100,100) to (130,140) is expected to be sent as the delta 130−100=30,
        // 140−100=40, which is "30.0,40.0". The separate DOWN and UP at (50,50) count as a click.
        touch(MotionEvent.ACTION_MOVE, 130f, 140f)
        touch(MotionEvent.ACTION_UP, 130f, 140f)
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 50f, 50f)
        tv.awaitHeard("POST /mouse/connect", "POST /mouse/move 30.0,40.0", "POST /mouse/click")
        assertTrue(manager.isMouseMode())
    }

    @Test
    fun appsTabLaunchesAListedApp() {
        val activity = openRemote()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_extra
        tv.awaitHeard("GET /apps")
        // The list fills on the main looper after the answer arrives. Settling lets the one JSON
        // entry reach the adapter before it is counted.
        LocalTv.settle()
        val list = activity.findViewById<RecyclerView>(R.id.animated_list)!!
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tv.awaitHeard("POST /apps/netflix")
    }

    @Test
    fun confirmedDisconnectDropsTheConnection() {
        val activity = openRemote()
        activity.findViewById<View>(R.id.btn_connection)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the device's own connection and the manager's flag for an already-connected remote
        // must be dropped after the confirmation.
        assertFalse(manager.getConnectedDevice()!!.isConnected)
        assertFalse(manager.alreadyConnectedRemote)
    }

    /** After the click count a free user meets the rewarded offer (strategy 5); keys stop until the reward. */
    @Test
    fun theGateStopsKeysUntilARewardLiftsIt() {
        // With strategy 5 and a click count of 2, the first two Home taps each reach the TV and
        // the second one brings up the offer. The third tap is held back, and the count stays at
        // 2.
        FirebaseRemoteConfig.PUBLISHED["ControllerMonetization"] = """{"toShow":true,"Strategy":5}"""
        FirebaseRemoteConfig.PUBLISHED["subsConfigMetaData"] = """{"ShowSubsAfterClicks":2}"""
        val activity = openRemote()
        val home = activity.findViewById<View>(R.id.card_back)!!
        home.performClick()
        tv.awaitHeard("POST /key/home")
        home.performClick()
        LocalTv.settle()
        assertEquals(2, tv.count("POST /key/home"))
        val offer = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.text) != null }
        assertTrue("the offer has its words", listOf(R.id.text, R.id.text2).all { offer.findViewById<TextView>(it)!!.run { isShown && height > 0 && text.isNotBlank() } })
        home.performClick() // held back while the offer waits
        LocalTv.settle()
        assertEquals(2, tv.count("POST /key/home"))
        // Since no ad is served, tapping "watch" counts as earned. The 1.2 s wait lets the manager
        // stop waiting, and the fourth tap raises the count to 3.
        offer.findViewById<View>(R.id.text)!!.performClick() // watch the ad: no ad is served, which counts as earned
        LocalTv.settle(1200)
        assertFalse(manager.isWaiting)
        home.performClick()
        LocalTv.settle()
        assertEquals(3, tv.count("POST /key/home"))
    }

    /** Strategy 1 names the paywall: it opens once the click count is reached. */
    @Test
    fun theGateOpensThePaywallTheStrategyNames() {
        FirebaseRemoteConfig.PUBLISHED["ControllerMonetization"] = """{"toShow":true,"Strategy":1}"""
        // A click count of 1 means the very first Home tap both reaches the TV and triggers the
        // paywall.
        FirebaseRemoteConfig.PUBLISHED["subsConfigMetaData"] = """{"ShowSubsAfterClicks":1}"""
        val activity = openRemote()
        activity.findViewById<View>(R.id.card_back)!!.performClick()
        tv.awaitHeard("POST /key/home")
        LocalTv.settle()
        // Drains every activity the screen started until nextStartedActivity returns null, and
        // keeps their class names for the check and its message.
        val paywall = generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue("started $paywall", paywall.any { it.endsWith("PremiumActivity") || it.endsWith("PremiumActivityDiscount") })
    }
}
