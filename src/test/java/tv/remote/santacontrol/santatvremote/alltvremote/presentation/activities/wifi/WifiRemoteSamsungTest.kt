package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.firetv2.RemoteConnectionManager
import app.link.SamsungTvClient
import com.connectsdk.device.ConnectableDevice
import host.HomeWifi
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Wi-Fi remote on the stand-in Samsung (Tizen websocket, stubs/standin/tv), connected by the
 * remote screen itself as it connects a picked TV: keys, typed text and the apps tab.
 */
@RunWith(RobolectricTestRunner::class)
class WifiRemoteSamsungTest {
    private lateinit var tv: ConsoleTap
    private lateinit var host: String

    @Before
    fun startTv() {
        // A new process has no Samsung client yet; one an earlier test left may hold an app-list post
        // that Robolectric dropped with that test's main looper, after which its LiveData posts nothing.
        SamsungTvClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        tv = ConsoleTap()
        HomeWifi.join(RuntimeEnvironment.getApplication())
        host = HomeWifi.startTv("samsung")
    }

    @After
    fun tearDown() {
        HomeWifi.stopTv()
        tv.close()
        stopKoin()
    }

    private fun openRemote(): WifiTVRemoteActivity {
        val manager = GlobalContext.get().get<RemoteConnectionManager>()
        manager.setConnectedDevice(ConnectableDevice().apply { ipAddress = host; friendlyName = "Samsung QE55Q60T"; modelName = "QE55Q60T" })
        val activity = Robolectric.buildActivity(WifiTVRemoteActivity::class.java).setup().get()
        HomeWifi.settle(10_000) { manager.alreadyConnectedRemote && manager.isSamsungConnecting }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun keysAndTextReachTheTv() {
        val activity = openRemote()
        activity.findViewById<View>(R.id.card_back)!!.performClick() // Home
        activity.findViewById<View>(R.id.card3)!!.performClick() // Keyboard
        shadowOf(Looper.getMainLooper()).idle()
        val keyboard = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<EditText>(R.id.input_text) != null }
        keyboard.findViewById<EditText>(R.id.input_text)!!.setText("hi")
        tv.await("Samsung: key KEY_HOME (Click)", "Samsung: key base64 (aGk=)")
    }

    @Test
    fun appsTabLaunchesAnInstalledApp() {
        val activity = openRemote()
        activity.tapFirstApp(20_000)
        tv.await("Samsung: launch 111299001912 YouTube")
    }
}
