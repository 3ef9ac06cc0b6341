/*
 * Runs the app's real save flows under Robolectric, then checks the Recent screen's tabbed lists.
 * IR remotes are saved by walking the category, brand and power-code screens, with IrEmitter
 * recording what gets transmitted. Wi-Fi TVs are saved by joining HomeWifi's network, starting its
 * TV and connecting from the search screen. Each screen is started from the Intent the one before
 * it launched, and settle() polls the main looper together with real time while background threads
 * work. Saved remotes persist, so recent() reads them back before each test checks listing,
 * reopening, renaming or removal. Teardown stops the TV and Koin.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding2
import app.remote.ui.ConnectedDevicesAdapter
import host.HomeWifi
import host.IrEmitter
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
import org.robolectric.shadows.ShadowDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.ACRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRDeviceSelectionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRRemoteControllerActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRSelectionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.SearchDeviceActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import app.firetv2.RemoteConnectionManager
import app.remote.ConnectionState
import org.koin.core.context.GlobalContext
import java.time.Duration

/**
 * Home's Recent button: the remotes earlier flows saved (an IR remote picked by its power code, a
 * Wi-Fi TV connected from the search), listed by tab, reopened, renamed and removed.
 */
@RunWith(RobolectricTestRunner::class)
class RecentRemotesTest {
    /**
     * The test application, used to build intents, read string resources and reach the latest
     * popup window.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun phoneWithIrBlaster() {
        // Installed before each test; the remotes' transmissions are then counted through
        // IrEmitter.sent.
        IrEmitter.install()
    }

    @After
    fun tearDown() {
        // Stops the TV started by saveRoku so it cannot carry into the next test.
        HomeWifi.stopTv()
        stopKoin() // MyApplication starts Koin for each test's application
    }

    /** Runs the main looper and the fake clock until [done], while IO threads and the TV work. */
    private fun settle(what: String, done: () -> Boolean) {
        // The deadline uses wall-clock time because the fake clock moves only when the looper is
        // idled; 30 s leaves room for slow IO work.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each round advances the fake clock by 100 ms, running the main-thread tasks that
            // fall due, then sleeps 20 ms of real time so IO threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Walks the view tree depth-first and collects every TextView, EditText included since it is a
     * subclass, in child order.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(activity: Activity, text: String) {
        // The first TextView whose text matches wins; if none matches, first throws and the test
        // fails.
        var view: View = texts(activity.window.decorView).first { it.text.toString() == text }
        // Climbs from the label to the nearest ancestor with a click listener, since a row or
        // button often listens on its container rather than on the text.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun <T : Activity> start(intent: Intent): T {
        // Builds the activity class the intent names and passes the intent on, so its extras reach
        // onCreate; the cast is unchecked, so a wrong T fails only at the call site.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * nextStartedActivity removes the intent from the queue, so each started screen is read once;
     * settle() uses peekNextStartedActivity to wait without consuming it.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity!!

    /** IR → category → brand → its first remote's "this one works": the remote is saved in Recent. */
    private fun saveIrRemote(category: String, brand: String) {
        val categories = start<IRDeviceSelectionActivity>(Intent(app, IRDeviceSelectionActivity::class.java))
        tap(categories, category)
        val brands = start<Activity>(next(categories))
        // The brand list loads in the background, so the brand is tapped only once its label is on
        // screen.
        settle("$brand listed") { texts(brands.window.decorView).any { it.text.toString() == brand } }
        tap(brands, brand)
        val test = start<IRSelectionActivity>(next(brands))
        // The power codes arrive asynchronously; until then there is no page to pick.
        settle("power codes") { test.getBrandModelList().isNotEmpty() }
        // ViewPager2 holds its pages in an inner RecyclerView, its first child; the holder at
        // position 0 is the first remote's page.
        val pages = (test.getBinding()!!.viewPager.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.selectButton)!!.performClick()
        // Saving ends by starting another screen, so a queued intent marks the save as done.
        settle("the remote saved") { shadowOf(test).peekNextStartedActivity() != null }
        // Consumed so the next flow, or recent(), starts with an empty queue.
        next(test)
    }

    /** The Recent screen as Home's Recent button opens it, once its list has loaded. */
    private fun recent(): RecentRemotesActivity {
        val activity = Robolectric.buildActivity(RecentRemotesActivity::class.java,
            Intent(app, RecentRemotesActivity::class.java)).setup().get()
        // Waits on tab 0 because every saved remote appears in the All list.
        settle("the saved remotes") { names(activity, 0).isNotEmpty() }
        // Requires both views to be shown with a real height, so a layout that collapses the tabs
        // or the list fails here.
        activity.binding!!.run { listOf(tabItem, pager) }.forEach { assertTrue("tabs and list are on screen", it.isShown && it.height > 0) }
        return activity
    }

    /** The list of tab [tab] (0 All, 1 Wi-Fi, 2 IR). */
    private fun list(activity: RecentRemotesActivity, tab: Int) = activity.binding!!.pager.getChildAt(tab) as RecyclerView

    /**
     * Reads names from the adapter's data rather than from bound rows, so items that are off
     * screen count too.
     */
    private fun names(activity: RecentRemotesActivity, tab: Int) =
        (list(activity, tab).adapter as ConnectedDevicesAdapter).getDevices().map { it.name }

    /** The row of [name] in tab [tab], laid out as on screen. */
    private fun row(activity: RecentRemotesActivity, tab: Int, name: String): View {
        // Selects the tab first so the pager shows the list being laid out.
        activity.binding!!.tabItem.getTabAt(tab)!!.select()
        val list = list(activity, tab)
        val position = names(activity, tab).indexOf(name)
        // Scrolls, then measures and lays out at 1000×4000 by hand;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row's three-dot menu, then its [button] (R.id.rename or R.id.remove). */
    private fun menu(activity: RecentRemotesActivity, name: String, button: Int) {
        // Always uses the All tab, where every saved remote is listed.
        CardItemBinding2.bind(row(activity, 0, name)).icon.performClick()
        // The three-dot icon opens a PopupWindow, reached through the application shadow instead
        // of the activity's views.
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so rows are as high as on a phone
    fun anIrRemoteReopensAndTransmits() {
        // A remote's Recent name joins brand, category and a number, 1 for the first remote
        // picked, as the assertions below expect.
        saveIrRemote("TV", "Samsung")
        saveIrRemote("AC", "Mitsubishi")
        val recent = recent()
        assertTrue(names(recent, 0).containsAll(listOf("Samsung TV 1", "Mitsubishi AC 1")))
        // getGlobalVisibleRect is true with a height equal to the view's own only when the text is
        // neither hidden nor clipped vertically.
        assertTrue("both rows' names read whole on the phone", listOf("Samsung TV 1", "Mitsubishi AC 1").all { n -> texts(list(recent, 0)).any { it.text.toString() == n && Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } } })
        assertTrue(names(recent, 2).containsAll(listOf("Samsung TV 1", "Mitsubishi AC 1")))
        // The IR remote appears in All and IR but not in the Wi-Fi tab.
        assertFalse("Samsung TV 1" in names(recent, 1))

        row(recent, 2, "Samsung TV 1").performClick()
        settle("the remote opened") { shadowOf(recent).peekNextStartedActivity() != null }
        val remote = start<IRRemoteControllerActivity>(next(recent))
        // Cleared so the count below includes only the Power press.
        IrEmitter.sent.clear()
        tap(remote, "Power")
        assertEquals(1, IrEmitter.sent.size)

        row(recent, 2, "Mitsubishi AC 1").performClick()
        settle("the AC remote opened") { shadowOf(recent).peekNextStartedActivity() != null }
        val ac = start<ACRemoteActivity>(next(recent))
        tap(ac, "Temp+")
        // The count keeps growing across remotes: 1 from Power plus 1 from Temp+ gives 2.
        assertEquals(2, IrEmitter.sent.size)
    }

    @Test
    fun aRenamedRemoteKeepsItsNameOnTheNextStart() {
        saveIrRemote("TV", "LG")
        val recent = recent()
        menu(recent, "LG TV 1", R.id.rename)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The rename dialog's only EditText, found among its TextViews.
        texts(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Bedroom TV")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle("the new name listed") { "Bedroom TV" in names(recent, 0) }
        assertFalse("LG TV 1" in names(recent, 0))

        // the next start reads it back from the database
        recent.finish()
        // A new instance reloads the list, so the new name must come from storage, not from the
        // finished screen's memory.
        val again = recent()
        assertTrue("Bedroom TV" in names(again, 2))
    }

    @Test
    fun aRemovedRemoteLeavesTheList() {
        saveIrRemote("TV", "Sony")
        val recent = recent()
        assertTrue("Sony TV 1" in names(recent, 0))
        menu(recent, "Sony TV 1", R.id.remove)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Removal updates the list asynchronously, hence the wait before checking the IR tab as
        // well.
        settle("the list updated") { "Sony TV 1" !in names(recent, 0) }
        assertFalse("Sony TV 1" in names(recent, 2))
    }

    /** A Roku TV found by the search and connected: kept in Recent as the search saves it. */
    private fun saveRoku(): String {
        // Joins the simulated network before the TV starts, so the search can find it.
        HomeWifi.join(app)
        HomeWifi.startTv("roku")
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // non-premium users search after 5 s
        // Discovery runs on background threads; the list fills once the TV answers.
        settle("the Roku listed") { search.adapter!!.currentList.any { it.friendlyName == ROKU } }
        val list = search.binding!!.row.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        // The row is measured and laid out by hand above so its holder exists to be tapped.
        list.findViewHolderForAdapterPosition(search.adapter!!.currentList.indexOfFirst { it.friendlyName == ROKU })!!.itemView.performClick()
        // A successful connection starts the next screen, which marks the TV as saved.
        settle("the Roku connected") { shadowOf(search).peekNextStartedActivity() != null }
        next(search)
        // Finished so the search screen stops running before Recent opens.
        search.finish()
        return ROKU
    }

    @Test
    fun aWifiTvReopensConnected() {
        val name = saveRoku()
        val recent = recent()
        // The Wi-Fi tab can fill later than the All tab that recent() waits on.
        settle("the TV in the Wi-Fi tab") { name in names(recent, 1) }
        assertFalse(name in names(recent, 2))
        row(recent, 1, name).performClick()
        settle("the remote screen") { shadowOf(recent).peekNextStartedActivity() != null }
        val intent = next(recent)
        assertEquals(WifiTVRemoteActivity::class.java.name, intent.component!!.className)
        start<WifiTVRemoteActivity>(intent)
        // Read from the RemoteConnectionManager Koin holds, after the remote screen has started.
        assertEquals(ConnectionState.Connected, GlobalContext.get().get<RemoteConnectionManager>().connectionStatus.value)
    }

    @Test
    fun aWifiTvThatRefusesEndsInTheMessage() {
        val name = saveRoku()
        HomeWifi.stopTv() // the TV is off: its address refuses the connection
        val recent = recent()
        settle("the TV in the Wi-Fi tab") { name in names(recent, 1) }
        row(recent, 1, name).performClick()
        val failed = app.getString(R.string.pairing_failed_i_n)
        settle("the failure message") { texts(recent.window.decorView).any { it.text.toString() == failed } }
        // The failure is shown inline: no dialog stays open and no screen is started.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        assertEquals(null, shadowOf(recent).peekNextStartedActivity())
    }

    private companion object {
        /**
         * The friendly name the search list reports for the simulated TV; the same string is
         * expected in Recent.
         */
        const val ROKU = "Living Room Roku"
    }
}
