package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import bridge.ServiceBridge
import host.ScreenCapture
import host.Services
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.ForegroundService
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity

/** Web cast from the cast tab: a visit after a cast stopped the service, the address, a refused then granted capture, the page and the stream, stop. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebCastTest {

    @Before
    fun onWifi() {
        ShadowChoreographer.setPaused(true) // Home's endless animations
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
    }

    @After
    fun tearDown() {
        Services.stopAll()
        stopKoin()
    }

    /** Lets the service, its threads and the screen's flows run until [done]. */
    private fun settle(done: () -> Boolean) {
        repeat(100) {
            Services.run()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("the screen did not get there")
    }

    private fun webCastFromCastTab(): Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        home.findViewById<View>(R.id.card_five)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WebCastActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(WebCastActivity::class.java, opened).setup().get()
    }

    private fun address(screen: Activity) = screen.findViewById<TextView>(R.id.price_text)!!.text.toString()

    @Test
    fun mirrorsTheScreenToABrowser() {
        val first = webCastFromCastTab()
        settle { address(first).startsWith("http://") }
        first.findViewById<View>(R.id.close_btn)!!.performClick()
        getInstrumentation().callActivityOnDestroy(first) // closed: Android ends it
        // a cast stops the service, as the cast screens do; Web cast still opens afterwards
        RuntimeEnvironment.getApplication().stopService(Intent(RuntimeEnvironment.getApplication(), ForegroundService::class.java))
        Services.run()
        val screen = webCastFromCastTab()
        settle { address(screen).startsWith("http://") }
        assertFalse(screen.isFinishing)
        val url = address(screen)
        assertTrue(url, Regex("http://[0-9.]+:[0-9]+").matches(url))

        val button = screen.findViewById<View>(R.id.btn_connection_status)!!
        button.performClick()  // start mirroring: the service asks for the capture prompt, the user cancels
        settle { refuse(screen) }
        settle { !ServiceBridge.isPermissionRequested() }
        button.performClick()  // asked again: the earlier refusal isn't shown with the new prompt
        settle { ScreenCapture.grant(screen) }
        val last = screen.findViewById<TextView>(R.id.last_text)!!
        settle { last.text == screen.getString(R.string.stop_mirroring) }
        val error = screen.findViewById<View>(R.id.error_frame)!!
        assertFalse(error.isShown)

        assertTrue(URL(url).readText().contains("/stream.mjpeg"))
        val stream = URL("$url/stream.mjpeg").openConnection().apply { readTimeout = 500 }
        assertTrue(stream.contentType.startsWith("multipart/x-mixed-replace")) // frames: none from the host (see host.ScreenCapture)
        (stream as java.net.HttpURLConnection).disconnect()

        button.performClick()  // stop mirroring
        settle { last.text == screen.getString(R.string.mirror_your_screen) }
        assertFalse(error.isShown)
    }

    /** Answers the capture prompt [screen] started with Cancel; false if none is pending. */
    private fun refuse(screen: Activity): Boolean {
        val prompt = shadowOf(screen).nextStartedActivityForResult ?: return false
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null)
        return true
    }
}
