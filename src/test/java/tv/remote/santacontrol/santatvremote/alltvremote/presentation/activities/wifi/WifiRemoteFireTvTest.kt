/*
 * Pairs the app with a Fire TV listening on a loopback address, then drives the connected remote
 * screen and checks each result in what the TV prints, which ConsoleTap copies from System.out.
 * Each test first runs pairTheTv, which starts the tap, joins the app to the network, starts the
 * TV and pairs it. openRemote then sets that TV as the manager's connected device before opening
 * the remote screen. tvDid and console.await only check that the expected lines appear somewhere
 * in the output, so the order in which they were printed is never checked.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import activityutil.RemoteControlFragment
import app.firetv2.RemoteConnectionManager
import com.connectsdk.device.ConnectableDevice
import host.HomeWifi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import standin.tv.FireTvRemote
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Wi-Fi remote on the stand-in Fire TV (stubs/standin/tv), paired by its PIN as the app pairs
 * one: keys, the keyboard that follows the TV's focus, and the apps tab. What the TV did is read
 * from its output.
 */
@RunWith(RobolectricTestRunner::class)
class WifiRemoteFireTvTest {
    /**
     * Picks a random address in the 127/8 loopback range, so the TV stays on this machine. The
     * second and fourth parts fall in 1..254 and the third in 0..254. For example, if every draw
     * is 0.5, the address is 127.128.127.128. JUnit builds a new instance for each test, so each
     * test gets a new address.
     */
    private val host = "127.${1 + (Math.random() * 254).toInt()}.${(Math.random() * 255).toInt()}.${1 + (Math.random() * 254).toInt()}"
    private val tv = FireTvRemote(host)
    private lateinit var console: ConsoleTap

    @Before
    fun pairTheTv() {
        // The tap starts before the TV so that everything the TV prints from its start is
        // captured.
        console = ConsoleTap()
        val app = RuntimeEnvironment.getApplication()
        HomeWifi.join(app)
        tv.start()
        HomeWifi.pairFireTv(app, tv, host)
    }

    @After
    fun tearDown() {
        // Restores System.out first. stopKoin then ends the global context that openRemote reads
        // the manager from.
        console.close()
        tv.stop()
        stopKoin()
    }

    /**
     * Adds "did " in front of each expectation, so "FireTV home" is awaited as "did FireTV home".
     * The await waits up to 8 s and then asserts.
     */
    private fun tvDid(vararg what: String) = console.await(*what.map { "did $it" }.toTypedArray())

    private fun openRemote(): WifiTVRemoteActivity {
        val manager = GlobalContext.get().get<RemoteConnectionManager>()
        // Only the address has to match the paired TV. The screen opened next reads this device as
        // already connected.
        manager.setConnectedDevice(ConnectableDevice().apply { ipAddress = host; friendlyName = "Living Room Fire TV" })
        return openConnectedRemote()
    }

    @Test
    fun keysReachTheFireTv() {
        val activity = openRemote()
        activity.findViewById<View>(R.id.card10)!!.performClick() // Home
        activity.findViewById<View>(R.id.button_more)!!.performClick() // Vol +
        val dpad = activity.findViewById<View>(R.id.dpad)!!
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // the D-pad's centre
            dpad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, dpad.width / 2f, dpad.height / 2f, 0))
        }
        tvDid("FireTV home", "FireTV volume_up", "FireTV select")
    }

    @Test
    fun keyboardFollowsTheTvsFocus() {
        val activity = openRemote()
        activity.findViewById<View>(R.id.remote_keyboard_icon)!!.performClick()
        HomeWifi.settle(1_000)
        // The TV's textFieldFocused flag has not been set yet, so tapping the keyboard icon must
        // leave no dialog with an input field showing.
        assertTrue("no text field has focus on the TV: the keyboard closes", ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<EditText>(R.id.input_text) != null })
        tv.textFieldFocused = true
        activity.findViewById<View>(R.id.remote_keyboard_icon)!!.performClick()
        HomeWifi.settle(1_000)
        val keyboard = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<EditText>(R.id.input_text) != null }
        // Sets the whole text at once, and the TV reports it as one keyboard entry.
        keyboard.findViewById<EditText>(R.id.input_text)!!.setText("hi")
        tvDid("FireTV/keyboard hi")
    }

    @Test
    fun appsTabLaunchesAnApp() {
        val activity = openRemote()
        activity.tapFirstApp(5_000)
        tvDid("FireTV/app/com.netflix.ninja")
        // Besides the launch, the TV must also have printed the request for the first tile's icon.
        console.await("GET /icon/com.netflix.ninja") // its tile's icon
    }

    @Test
    fun aFirstVoiceTapOffersThePermissionRequest() {
        val activity = openRemote()
        // RECORD_AUDIO is not granted in this test, so the microphone tap shows a dialog. Its
        // first button must read the app's "allow" string.
        activity.supportFragmentManager.fragments.filterIsInstance<RemoteControlFragment>().first().binding!!.icon1.performClick()
        val offer = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.first_button)!!
        assertEquals(activity.getString(R.string.allow), offer.text.toString())
    }

    @Test
    fun voiceReachesTheFireTv() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(ToneMicrophone)
        try {
            val activity = openRemote()
            val mic = activity.supportFragmentManager.fragments.filterIsInstance<RemoteControlFragment>().first().binding!!.icon1
            mic.performClick()
            // The pattern [1-9][0-9]* rules out a report of 0 bytes, so the stop tap only comes
            // after real audio has reached the TV.
            HomeWifi.settle(8_000) { Regex("voice: [1-9][0-9]* bytes").containsMatchIn(console.text()) }
            mic.performClick() // again: stop
            console.await("voiceCommand?action=start", "voiceCommand?action=stop")
            assertTrue(Regex("voice: [1-9][0-9]* bytes of audio").containsMatchIn(console.text()))
        } finally {
            // Clearing the shared audio source in finally keeps the tone from reaching later
            // tests, even when an assertion fails.
            ShadowAudioRecord.clearSource()
        }
    }
}
