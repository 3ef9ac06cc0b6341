/*
 * Drives the IPTV screens as a user reaches them from Home's cast tab, against a local HTTP server
 * that answers every path with the same short HLS playlist and records each requested path. Each
 * test opens Home with the choreographer paused, taps its card to reach the IPTV dashboard, and
 * then moves from screen to screen by reading the intent the current activity started and building
 * that activity. Database writes and the player's loading run off the main thread, so settle
 * alternates advancing the main looper with real sleeps until a condition holds. The server and
 * Koin are stopped after every test; the TV test also builds and closes its own CastStage.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import host.Documents
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import app.discovery.DeviceDiscoveryManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastStage

/** IPTV from the cast tab: a playlist file and a typed stream address, the channel list, the player, Recent. */
@RunWith(RobolectricTestRunner::class)
class IptvTest {
    /**
     * Created fresh in serveStreams and stopped in tearDown, so each test gets its own port and
     * its own request log.
     */
    private lateinit var streams: HttpServer
    /**
     * Filled from the server's handler threads while the test thread reads it, hence a
     * copy-on-write list; a path showing up here is the proof that a player really fetched that
     * stream.
     */
    private val requested = CopyOnWriteArrayList<String>()
    /**
     * The server's origin; binding to port 0 lets the system pick a free port, so playlist entries
     * and typed addresses must be built from this value.
     */
    private lateinit var base: String
    /**
     * Kept so openPlaylist can pause and resume the dashboard around the file pick.
     */
    private lateinit var screen: ActivityController<IPTVDashboardActivity>

    @Before
    fun serveStreams() {
        ShadowChoreographer.setPaused(true) // Home's endless animations
        streams = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->  // each path is a short HLS stream
                requested.add(exchange.requestURI.path)
                // A finished stream with one 2-second segment; since the context covers "/", a
                // request for segment.ts gets this same text back.
                val body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nsegment.ts\n#EXT-X-ENDLIST\n".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/vnd.apple.mpegurl")
                // The length is sent up front so the body is not chunked.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        base = "http://127.0.0.1:${streams.address.port}"
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        streams.stop(0)
        stopKoin()
    }

    /**
     * Advances the main looper's fake clock by ms, running every message that falls due in that
     * time.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets IO threads (the database, the player's loader) and the main looper run until [done]. */
    private fun settle(done: () -> Boolean) {
        // At most 100 rounds of 100 ms fake time plus 50 ms real sleep, so roughly 10 s of fake
        // time and 5 s of real time before failing.
        repeat(100) { idle(100); if (done()) return; Thread.sleep(50) }
        throw AssertionError("not reached")
    }

    /**
     * Home's card_one starts the dashboard; its controller is stored in screen for later pause and
     * resume.
     */
    private fun dashboard(): IPTVDashboardActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        home.findViewById<View>(R.id.card_one)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        screen = Robolectric.buildActivity(IPTVDashboardActivity::class.java, opened).setup()
        return screen.get().also { idle() }
    }

    /** The next screen of the app started (system prompts such as Home's permission request are passed over). */
    private inline fun <reified T : Activity> next(from: Activity): ActivityController<T> {
        // Drains started intents until one names a component; implicit ones such as permission
        // prompts are consumed and dropped along the way.
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }
        // If no app screen was started the intent is null and this comparison fails.
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }
    }

    private fun dialog() = ShadowDialog.getLatestDialog()!!

    /**
     * The 300 ms idle lets panels and dialogs opened by the click appear before the next step.
     */
    private fun View.tap(id: Int) { findViewById<View>(id)!!.performClick(); idle(300) }

    /**
     * A RecyclerView creates row views only after measure and layout, so it is given a fixed 1000
     * by 4000 px frame; otherwise findViewHolderForAdapterPosition finds nothing.
     */
    private fun rows(activity: Activity, list: Int): RecyclerView = activity.findViewById<RecyclerView>(list)!!.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 4000)
    }

    /** Holds a finger on row [position] until the long press fires, as picking a channel needs. */
    private fun hold(list: RecyclerView, position: Int) {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The touch lands on the row's centre, in the list's coordinates.
        val (x, y) = row.left + row.width / 2f to row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // A second of fake time with the finger down is longer than the long-press timeout, so the
        // long press fires before the lift.
        idle(1000)
        // The up event reuses the down time so both belong to the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(300)
    }

    /**
     * Four channels in two groups, each pointing at this test's server; the dialog later takes
     * "evening" from the file name.
     */
    private fun playlist(): File = File(RuntimeEnvironment.getApplication().cacheDir, "evening.m3u").apply {
        writeText(
            "#EXTM3U\n" +
                "#EXTINF:-1 tvg-logo=\"\" group-title=\"News\",News One\n$base/news/1.m3u8\n" +
                "#EXTINF:-1 group-title=\"News\",News Two\n$base/news/2.m3u8\n" +
                "#EXTINF:-1 group-title=\"Sports\",Sports One\n$base/sports/1.m3u8\n" +
                "#EXTINF:-1 group-title=\"Sports\",Sports Two\n$base/sports/2.m3u8\n"
        )
    }

    /** Recent's Add → a playlist file picked and named: the channel list. */
    private fun openPlaylist(dashboard: IPTVDashboardActivity): ActivityController<ChannelsActivity> {
        dashboard.window.decorView.tap(R.id.button_add_link) // Recent's Add opens the add panel
        val addPanel = dashboard.findViewById<View>(R.id.top_panel)!!
        assertEquals(View.VISIBLE, addPanel.visibility)
        addPanel.tap(R.id.first_card)
        dialog().findViewById<EditText>(R.id.editText)!!.setText("Evening")
        dialog().findViewById<View>(R.id.download_btn)!!.performClick()
        // Pausing before the pick and resuming after puts the dashboard through the same lifecycle
        // as going under the system picker and coming back.
        screen.pause() // under the picker
        assertTrue(Documents.pick(dashboard, playlist()))
        screen.resume()
        idle(300)
        assertEquals("evening", dialog().findViewById<EditText>(R.id.editText)!!.text.toString()) // named after the file now
        // Confirms the dialog, which saves the playlist and opens its channel list.
        dialog().findViewById<View>(R.id.button2)!!.performClick()
        idle(300)
        return next<ChannelsActivity>(dashboard)
    }

    @Test
    fun playlistFileAndStreamAddressPlay() {
        val dashboard = dashboard()
        val addPanel = dashboard.findViewById<View>(R.id.top_panel)!!
        val opened = openPlaylist(dashboard)
        var channels = opened.get()
        assertEquals("evening", channels.findViewById<TextView>(R.id.title)!!.text.toString())
        // One row per playlist entry: 4.
        assertEquals(4, rows(channels, R.id.rv).adapter!!.itemCount)
        // Row 3 is the fourth entry, Sports Two, so the player must then ask for /sports/2.m3u8.
        hold(rows(channels, R.id.rv), 3)
        channels.findViewById<View>(R.id.panel)!!.tap(R.id.first_card) // watch on this phone
        next<LiveTVPlayerActivity>(channels)
        settle { "/sports/2.m3u8" in requested }

        val state = Bundle() // recreated (e.g. turned): the list is still there
        // The whole lifecycle is run down with state saved, then a new activity is built from the
        // same intent and bundle.
        opened.pause().stop().saveInstanceState(state).destroy()
        channels = Robolectric.buildActivity(ChannelsActivity::class.java, opened.intent).setup(state).get()
        idle()
        assertEquals(4, rows(channels, R.id.rv).adapter!!.itemCount)

        // Recent lists the saved playlist; tapping it opens its channels again
        val recent = rows(dashboard, R.id.rcv_recent)
        settle { recent.adapter!!.itemCount >= 1 } // the app keeps one database for all tests of a run
        // Every playlist saved by these tests is the same four-channel file, so whichever saved
        // entry comes first, its list has 4 rows.
        rows(dashboard, R.id.rcv_recent).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        channels = next<ChannelsActivity>(dashboard).get()
        assertEquals(4, rows(channels, R.id.rv).adapter!!.itemCount)

        // a typed stream address: the play panel opens and the stream plays on the phone
        dashboard.window.decorView.tap(R.id.button_add_link)
        // The second card takes a typed stream address instead of a file.
        addPanel.tap(R.id.second_card)
        dialog().findViewById<EditText>(R.id.editTextMessage)!!.setText("$base/live.m3u8")
        dialog().findViewById<View>(R.id.button2)!!.performClick()
        idle(300)
        val playPanel = dashboard.findViewById<View>(R.id.bottom_panel)!!
        assertEquals(View.VISIBLE, playPanel.visibility)
        playPanel.tap(R.id.first_card)
        next<LiveTVPlayerActivity>(dashboard)
        settle { "/live.m3u8" in requested }
    }

    @Test
    fun channelPlaysOnTheTv() {
        // Built before the screens and closed in finally, so its TV is released even when an
        // assertion fails.
        val stage = CastStage()
        try {
            val channels = openPlaylist(dashboard()).get()
            // Row 2 is Sports One, the URL the TV must fetch at the end.
            hold(rows(channels, R.id.rv), 2)
            val panel = channels.findViewById<View>(R.id.panel)!!
            panel.tap(R.id.second_card) // watch on TV: none connected yet, so the search screen
            val left = stage.next(channels)!!
            // The condition never holds, so this just lets 2 s pass while the first search runs.
            stage.settle(2_000) { false }
            left.finish() // left while searching, then the Wi-Fi search is left too (it ends the shared search)
            DeviceDiscoveryManager.getInstance().stopDiscovery()
            panel.tap(R.id.second_card)
            val search = stage.next(channels)!!
            stage.connect(search)
            // Connecting on the second search screen must close it and return to the channels.
            assertTrue("back to the channels once connected", stage.settle { search.isFinishing })
            panel.tap(R.id.second_card)
            // With a TV now connected, the same card leads straight to the cast controls.
            assertTrue(stage.next(channels) is CastControlActivity)
            assertTrue("the TV gets Sports One", stage.settle { stage.tv.fetches.any { it.url == "$base/sports/1.m3u8" } })
        } finally {
            stage.close()
        }
    }

    @Test
    fun emptyNameOrAddressIsRefused() {
        val dashboard = dashboard()
        dashboard.window.decorView.tap(R.id.button_add_link)
        val addPanel = dashboard.findViewById<View>(R.id.top_panel)!!
        addPanel.tap(R.id.first_card)
        // Confirms with the name left empty: a toast is shown and the dialog stays open.
        dialog().findViewById<View>(R.id.button2)!!.performClick()
        assertEquals(dashboard.getString(R.string.empty_stream_file_name), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog().isShowing)
        dialog().dismiss()

        dashboard.window.decorView.tap(R.id.button_add_link)
        addPanel.tap(R.id.second_card)
        // Nothing typed in the address field.
        dialog().findViewById<View>(R.id.button2)!!.performClick() // an empty address is ignored
        idle(300)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.bottom_panel)!!.visibility)
        // No app screen may have been started; this drains every queued intent to check.
        assertTrue(generateSequence { shadowOf(dashboard).nextStartedActivity }.none { it.component != null })
    }
}
