/*
 * Drives the Wi-Fi remote against a FireTvRemote on a random loopback address. The overlay prompt
 * is answered through the system setting, and then the overlay windows, the notification and the
 * lines the TV printed are checked. Before each test, stdout is copied into a buffer, services are
 * installed, the network is joined and the TV is paired; afterwards all of this is undone.
 * openRemoteAndAllowTheOverlay() leaves the remote resumed, so the tests pause it to bring up the
 * floating remote. step() follows each action so that started services and posted work get to run.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.data.services

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.calnedex.isCalneDexEnabled
import app.firetv2.RemoteConnectionManager
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.webos.lgcast.common.utils.AppUtil
import host.HomeWifi
import host.Services
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import standin.tv.FireTvRemote
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.OverlayPermissionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

/**
 * The floating remote and the notification remote (CalneDexService) on the stand-in Fire TV,
 * started from the Wi-Fi remote as a user starts it: the overlay prompt, the system's overlay
 * setting, leaving the remote. What the TV did is read from what it prints.
 */
@RunWith(RobolectricTestRunner::class)
class FloatingRemoteTest {
    /**
     * The second and fourth parts are 1 to 254 and the third is 0 to 254, because Math.random() is
     * below 1. Each test instance gets its own address this way.
     */
    private val host = "127.${1 + (Math.random() * 254).toInt()}.${(Math.random() * 255).toInt()}.${1 + (Math.random() * 254).toInt()}"
    private val tv = FireTvRemote(host)
    /**
     * Filled by the copied stdout. Reads and writes both lock on it.
     */
    private val said = ByteArrayOutputStream()
    /**
     * The real stdout is kept so output still reaches it and tearDown can put it back.
     */
    private val console = System.out
    /**
     * JUnit makes a new instance for each test, so this is that test's application.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openRemoteAndAllowTheOverlay(); the tests pause and resume the activity through it.
     */
    private var remote: ActivityController<WifiTVRemoteActivity>? = null

    @Before
    fun pairTheFireTv() {
        // Each byte goes to the console and to said; autoflush is turned on.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                console.write(b)
                synchronized(said) { said.write(b) }
            }
        }, true))
        // This must come before the app starts or binds any service, as Services requires.
        Services.install()
        HomeWifi.join(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Overlays start out refused, which makes the remote show its prompt.
        ShadowSettings.setCanDrawOverlays(false)
        tv.start()
        HomeWifi.pairFireTv(app, tv, host)
    }

    @After
    fun tearDown() {
        // Stdout is restored first, so the output from stopping the services and the TV reaches
        // only the console.
        System.setOut(console)
        Services.stopAll()
        tv.stop()
        stopKoin()
    }

    /** The Wi-Fi remote connected to the Fire TV; the overlay prompt it shows is answered Allow. */
    private fun openRemoteAndAllowTheOverlay(allowed: Boolean): WifiTVRemoteActivity {
        val manager = GlobalContext.get().get<RemoteConnectionManager>()
        // The device is set before the activity is built with the alreadyConnectedRemote extra.
        manager.setConnectedDevice(ConnectableDevice().apply { ipAddress = host; friendlyName = "Living Room Fire TV" })
        remote = Robolectric.buildActivity(WifiTVRemoteActivity::class.java, Intent().putExtra("alreadyConnectedRemote", true)).setup()
        val activity = remote!!.get()
        step()
        // The latest dialog must be the overlay prompt, which is checked by its title.
        val prompt = ShadowDialog.getLatestDialog()!!
        assertEquals(activity.getString(R.string.floaty_overlay_title), prompt.findViewById<android.widget.TextView>(R.id.text1)!!.text.toString())
        prompt.findViewById<View>(R.id.button_action)!!.performClick()
        // the system's setting, and over it the card that tells what to turn on (the last started comes first)
        assertEquals(OverlayPermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        // The setting is changed before the result is delivered, so the activity's handling of the
        // result reads the new value. The settings screen answers RESULT_CANCELED either way.
        ShadowSettings.setCanDrawOverlays(allowed)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        step()
        return activity
    }

    /**
     * The second idle runs work that the services posted while starting.
     */
    private fun step() {
        shadowOf(Looper.getMainLooper()).idle()
        Services.run()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's windows over other apps (the floating head, its close target and its panel). */
    private fun overlays(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filter {
            (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }

    /**
     * Throws if no overlay holds contentLayout.
     */
    private fun panel(): View = overlays().first { it.findViewById<View>(R.id.contentLayout) != null }

    /**
     * The check is passed to HomeWifi.settle and then asserted again, so a failure lists the TV's
     * lines. The order of the lines is not checked.
     */
    private fun tvDid(vararg what: String) {
        val lines = what.map { "[Fire TV stand-in] did $it" }
        HomeWifi.settle(8_000) { synchronized(said) { said.toString() }.let { text -> lines.all { it in text } } }
        val text = synchronized(said) { said.toString() }
        assertTrue("the TV said ${text.lines().filter { "stand-in]" in it }}", lines.all { it in text })
    }

    @Test
    fun leavingTheRemoteWithTheOverlayAllowedShowsTheFloatingRemote() {
        openRemoteAndAllowTheOverlay(allowed = true)
        assertTrue(app.isCalneDexEnabled())
        assertTrue(AppUtil.isServiceRunning(app, CalneDexService::class.java))
        remote!!.pause()
        step()
        assertEquals(View.VISIBLE, panel().visibility) // the remote opens expanded, and folds into the head after 10 s
        // This moves the main looper's clock forward so the fold after 10 s runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The head is the one overlay ImageView whose color matches R.drawable.ic_viber; single()
        // fails if there is no such view or more than one.
        val head = overlays().filterIsInstance<ImageView>().single { (it.drawable as? ColorDrawable)?.color == ContextCompat.getColor(app, R.drawable.ic_viber) }
        assertEquals(View.VISIBLE, head.visibility)
        assertEquals(View.GONE, panel().visibility)
    }

    @Test
    fun thePanelsKeysReachTheTv() {
        openRemoteAndAllowTheOverlay(allowed = true)
        remote!!.pause()
        step()
        val panel = panel()
        panel.findViewById<View>(R.id.card_right)!!.performClick() // Back
        panel.findViewById<View>(R.id.card_back)!!.performClick() // Home
        panel.findViewById<View>(R.id.view_border)!!.performClick() // Vol +
        val dpad = panel.findViewById<View>(R.id.view_dpad)!!
        // The touch below needs real sizes, so layout must have happened.
        assertTrue(dpad.width > 0 && panel.findViewById<View>(R.id.view_border)!!.height > 0)
        val t = SystemClock.uptimeMillis()
        // Down and up share the time t. The point is half the width across and a quarter of the
        // height down; for a 200 by 200 pad that is (100, 50).
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // the D-pad's top
            dpad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, dpad.width / 2f, dpad.height * 0.25f, 0))
        }
        tvDid("FireTV back", "FireTV home", "FireTV volume_up", "FireTV dpad_up")
    }

    @Test
    fun theNotificationsButtonsReachTheTvAndCloseStopsTheService() {
        openRemoteAndAllowTheOverlay(allowed = true)
        remote!!.pause()
        step()
        // single() fails unless exactly one notification has id 1001.
        val notification = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.single { it.id == 1001 }.notification
        // Inflating the expanded RemoteViews gives buttons whose performClick runs their click
        // actions. A step after each click lets the service handle the intent.
        val buttons = notification.bigContentView.apply(app, FrameLayout(app))
        for (id in listOf(R.id.media_remote_down, R.id.media_remote_home, R.id.btn_play_pause)) {
            buttons.findViewById<View>(id)!!.performClick()
            step()
        }
        tvDid("FireTV volume_down", "FireTV home", "media play")
        buttons.findViewById<View>(R.id.remote_close)!!.performClick()
        // Close must stop the service, remove every overlay window and cancel notification 1001.
        step()
        assertFalse(AppUtil.isServiceRunning(app, CalneDexService::class.java))
        assertTrue(overlays().isEmpty())
        assertTrue(app.getSystemService(NotificationManager::class.java)!!.activeNotifications.none { it.id == 1001 })
    }

    @Test
    fun theOverlayRefusedIsAskedAgainAndNoFloatingRemoteShows() {
        val activity = openRemoteAndAllowTheOverlay(allowed = false)
        assertFalse(app.isCalneDexEnabled())
        remote!!.pause()
        step()
        // Overlay windows may still exist here, but none of them is visible.
        assertTrue(overlays().none { it.visibility == View.VISIBLE })
        // Coming back to the remote with overlays still refused shows the prompt again.
        remote!!.resume()
        step()
        val prompt = ShadowDialog.getLatestDialog()
        assertNotNull(prompt)
        assertTrue(prompt.isShowing)
        assertEquals(activity.getString(R.string.floaty_overlay_title), prompt.findViewById<android.widget.TextView>(R.id.text1)!!.text.toString())
    }
}
