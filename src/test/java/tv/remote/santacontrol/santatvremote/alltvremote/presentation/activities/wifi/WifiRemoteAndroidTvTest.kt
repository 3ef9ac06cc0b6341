package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PairingDialogFragment
import app.link.RemoteConnection
import host.HomeWifi
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import standin.tv.AndroidTvRemote
import standin.tv.StandInTv
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Wi-Fi remote on the stand-in Android TV (stubs/standin/tv), found and paired by its PIN from
 * the search screen as a user does: keys, typed text and an app tile arrive as the remote protocol's messages.
 */
@RunWith(RobolectricTestRunner::class)
class WifiRemoteAndroidTvTest {
    private lateinit var tv: ConsoleTap
    private lateinit var remote: Intent
    private lateinit var older: ActivityController<WifiTVRemoteActivity>
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun pairTheTv() {
        tv = ConsoleTap()
        HomeWifi.join(RuntimeEnvironment.getApplication())
        HomeWifi.startTv("androidtv")
        older = Robolectric.buildActivity(WifiTVRemoteActivity::class.java).setup() // no TV yet: it opens the search
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).also { screens += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the search starts after 5 s
        val list = search.binding!!.row.recyclerView
        HomeWifi.settle(15000) { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        HomeWifi.settle(30000) { AndroidTvRemote.pin != null && PairingDialogFragment.get().dialog?.isShowing == true }
        PairingDialogFragment.get().getBinding()!!.apply { editText.setText(AndroidTvRemote.pin!!); btnPair.performClick() }
        HomeWifi.settle(20000) { shadowOf(search).peekNextStartedActivity() != null }
        remote = shadowOf(search).nextStartedActivity
    }

    @After
    fun tearDown() {
        RemoteConnection.getOrCreate(null).disconnect()
        screens.forEach { it.pause().stop().destroy() }
        HomeWifi.stopTv()
        ShadowAudioRecord.clearSource()
        tv.close()
        stopKoin()
    }

    @Test
    fun keysAndTextReachTheTv() {
        val activity = older.replacedBy(remote).also { screens += it }.get()
        assertEquals(StandInTv.identities["androidtv"]!!.name, activity.header())
        val dpad = activity.findViewById<View>(R.id.view_dpad)!!
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // the D-pad's centre
            dpad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, dpad.width / 2f, dpad.height / 2f, 0))
        }
        for (key in listOf(R.id.view_border, R.id.card_back, R.id.card_right, R.id.card3)) { // Vol +, Home, Back, Keyboard
            HomeWifi.settle(300) // a user's pace: each press goes out on its own thread
            activity.findViewById<View>(key)!!.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val keyboard = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<EditText>(R.id.input_text) != null }
        val input = keyboard.findViewById<EditText>(R.id.input_text)!!
        input.append("h") // typed key by key: each edit sends its character
        HomeWifi.settle(300)
        input.append("i")
        tv.await("Android TV: key 23 ", "Android TV: key 24 ", "Android TV: key 3 ", "Android TV: key 4 ", "Android TV: text \"h\"", "Android TV: text \"i\"")
        activity.tapFirstApp(2_000) // the apps tab: a tile shows its app's name and opens it on the TV
        val tile = activity.findViewById<RecyclerView>(R.id.animated_list)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(tile.withText(activity.getString(R.string.streaming_app_netflix))!!.run { isShown && width > 0 })
        tv.await("Android TV: open https://www.netflix.com/title.*")
    }

    @Test
    fun voiceReachesTheTv() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(ToneMicrophone)
        val activity = older.replacedBy(remote).also { screens += it }.get()
        activity.findViewById<View>(R.id.card10)!!.performClick() // Voice
        HomeWifi.settle(8_000) { "Android TV: voice " in tv.text().substringAfter("voice begins") }
        activity.findViewById<View>(R.id.card10)!!.performClick() // Voice again: stop
        tv.await("Android TV: voice begins at 16000 Hz", "Android TV: voice ends")
        HomeWifi.settle(1_000) // the session ends once: no voice-ends traded after
        assertEquals(1, Regex("voice ends").findAll(tv.text()).count())
        assertTrue(Regex("Android TV: voice [1-9][0-9]* bytes").containsMatchIn(tv.text()))
    }
}
