/*
 * Connects the remote to a LocalTv on this machine that answers the device-info and app-list
 * queries, then checks that keys, touchpad gestures and app tiles arrive as keypress and launch
 * requests. openRemote connects the controller to the listener's host and port and sets a matching
 * device in the manager before opening the remote screen. The listener logs each request, and
 * awaitHeard polls that log for up to 5 s of real time.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.firetv2.RemoteConnectionManager
import app.remote2.RemoteController
import listeners.RokuConnectionListener
import com.connectsdk.device.ConnectableDevice
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.HomeWifi
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Wi-Fi remote on a Roku, reached over ECP (plain HTTP); the Roku is a small listener on this
 * machine, connected the way the app connects one (RemoteController.connectToHost).
 */
@RunWith(RobolectricTestRunner::class)
class WifiRemoteRokuTest {
    /**
     * Gives the device-info query a powered-on device with a name and serial, and the app-list
     * query one app with id 12. Every other path, such as the keypress and launch posts, gets
     * "ok".
     */
    private val tv = LocalTv { path ->
        when (path) {
            "/query/device-info" -> "<device-info><serial-number>X1</serial-number><model-name>Roku Express</model-name>" +
                "<friendly-device-name>Roku Express</friendly-device-name><power-mode>PowerOn</power-mode></device-info>"
            "/query/apps" -> """<apps><app id="12" type="appl" version="1">Netflix</app></apps>"""
            else -> null
        }
    }

    @Before
    fun joinWifi() = HomeWifi.join(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        tv.stop()
        stopKoin()
    }

    private fun openRemote(): WifiTVRemoteActivity {
        val manager = GlobalContext.get().get<RemoteConnectionManager>()
        // The port is part of the host string, so the controller sends its queries and keypresses
        // to this listener rather than to a default port.
        RemoteController.getInstance()!!.connectToHost("127.0.0.1:${tv.port}", object : RokuConnectionListener {
            override fun onStart() {}
            override fun onSuccess() {
                manager.isSamsungConnecting = true // as ConnectScope marks a Roku connected
            }
            override fun onFailure() {}
        })
        manager.setConnectedDevice(ConnectableDevice().apply { ipAddress = "127.0.0.1"; friendlyName = "Roku Express" })
        return openConnectedRemote()
    }

    @Test
    fun keysGoOutAsEcpKeypresses() {
        val activity = openRemote()
        activity.findViewById<View>(R.id.card_back)!!.performClick() // Home
        activity.findViewById<View>(R.id.view_border)!!.performClick() // Vol +
        activity.findViewById<View>(R.id.card_home)!!.performClick() // 123: the number pad
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(R.id.recycler_list_apps)!!.tapText("5")
        // The number pad's "5" arrives as the literal key Lit_5.
        tv.awaitHeard("POST /keypress/Home", "POST /keypress/VolumeUp", "POST /keypress/Lit_5")
    }

    @Test
    fun touchpadSwipeAndTapAreArrowAndSelect() {
        val activity = openRemote()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_trackpad
        val pad = activity.findViewById<View>(R.id.touchPad)!!
        val t = SystemClock.uptimeMillis()
        // Each touch gets its own event time offset (at) from the same down time, with y fixed at
        // 100. Speed and timing between events can then decide between a swipe and a tap.
        fun touch(at: Long, action: Int, x: Float) = pad.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, 100f, 0))
        touch(0, MotionEvent.ACTION_DOWN, 50f)
        // Moves 200 px to the right in 40 ms: DOWN at x=50, MOVE at 150, UP at 250. The expected
        // result is one Right keypress.
        touch(20, MotionEvent.ACTION_MOVE, 150f)
        touch(40, MotionEvent.ACTION_UP, 250f)
        // Starts 460 ms after the swipe ended and lifts 50 ms later at the same x, so it reads as
        // a tap and is expected to send Select.
        touch(500, MotionEvent.ACTION_DOWN, 60f)
        touch(550, MotionEvent.ACTION_UP, 60f)
        tv.awaitHeard("POST /keypress/Right", "POST /keypress/Select")
    }

    @Test
    fun appsTabLaunchesAChannel() {
        val activity = openRemote()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_extra
        tv.awaitHeard("GET /query/apps")
        // Settling lets the parsed app list reach the adapter on the main looper before its first
        // row is clicked.
        LocalTv.settle()
        val list = activity.findViewById<RecyclerView>(R.id.animated_list)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tile launches by the app id from the listener's list, which is 12.
        tv.awaitHeard("POST /launch/12")
    }
}
