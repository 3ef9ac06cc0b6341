/*
 * Checks the settings list both as SettingsActivity and as Home's third tab, plus the help screens
 * it leads to. tap() lays a list out by hand, finds an option's row in SettingsAdapter.items and
 * clicks its card, then idles the looper. Each row's result is read from the intent it starts: a
 * class name for in-app screens, a data string for links. Language changes go through
 * changeLanguage(), which runs LanguageConfigActivity and hands its result back to the caller, and
 * the test then expects the caller to be recreated.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.SettingsAdapter
import app.adapters.SettingsAdapter.SettingsOption
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.HelpActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity

/** Settings as its own screen and as Home's third tab (one adapter serves both), the help it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    /**
     * Defaults to 50 ms of fake time, enough for click handlers that post their work.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(list: RecyclerView, option: SettingsOption) {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // A 1000×10000 layout is tall enough that every settings row gets a bound holder.
        list.measure(exactly(1000), exactly(10000)); list.layout(0, 0, 1000, 10000)
        // Rows are found by option rather than by index, so reordering the settings keeps the test
        // valid; a missing option gives -1 and the null check fails.
        val row = (list.adapter as SettingsAdapter).items.indexOfFirst { it.option == option }
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.item_card)!!.performClick()
        idle()
    }

    /**
     * Removes the intent from the queue, so the next tap's intent is the one read next.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun settingsRowsOpenTheirPages() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        val list = settings.findViewById<RecyclerView>(R.id.settings_recycler)!!
        // The package query used for the store link and expected at the end of the shared text.
        val app = "id=" + settings.packageName
        for ((option, page) in listOf(
            SettingsOption.RemoteWebsite to settings.getString(R.string.remote_website_url),
            SettingsOption.PrivacyPolicy to settings.getString(R.string.privacy_policy_url),
            SettingsOption.Rate to "market://details?$app",
            SettingsOption.Payment to "https://play.google.com/store/account/subscriptions",
            SettingsOption.HowToUse to TroubleshootActivity::class.java.name,
        )) {
            tap(list, option)
            // In-app screens have a component and compare by class name; links have none, so the
            // elvis falls back to the URI.
            next(settings).let { assertEquals(page, it.component?.className ?: it.dataString) }
        }
        tap(list, SettingsOption.Share)
        // Share starts a chooser, and the real share intent travels inside it as EXTRA_INTENT.
        val shared = next(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app))
        tap(list, SettingsOption.LanguageSelection)
        changeLanguage(settings)
        idle()
        // A different instance behind the controller shows the activity was recreated to apply the
        // language.
        assertNotSame(settings, controller.get())
    }

    /** Saves a language on the screen [caller] opened and hands its answer back. */
    private fun changeLanguage(caller: Activity) {
        // Taken with nextStartedActivityForResult, so the language screen runs with the exact
        // intent the caller sent.
        val asked = shadowOf(caller).nextStartedActivityForResult.intent
        val language = Robolectric.buildActivity(LanguageConfigActivity::class.java, asked).setup().get()
        language.findViewById<View>(R.id.save_button)!!.performClick()
        assertTrue(language.isFinishing)
        // Delivers the saved language to the caller as if the system returned it.
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, shadowOf(language).resultIntent)
    }

    @Test
    fun guideSheetOpensEachHelpPanel() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        for ((choice, panel) in listOf(
            R.id.frame_first_3 to R.id.f_layout2, // IR
            R.id.frame_fourth_2 to R.id.f_layout4, // Wi-Fi
            R.id.frame_second_2 to R.id.f_layout3, // screen mirroring
        )) {
            tap(settings.findViewById(R.id.settings_recycler)!!, SettingsOption.Guide)
            val sheet = settings.supportFragmentManager.findFragmentByTag("")!!
            sheet.requireView().findViewById<View>(choice)!!.performClick()
            controller.pause().resume() // the help screen covers this one: the sheet closes
            val help = Robolectric.buildActivity(HelpActivity::class.java, next(settings)).setup().get()
            assertEquals(View.VISIBLE, help.findViewById<View>(panel)!!.visibility)
            // The first panel is hidden whenever one of the other three panels is chosen.
            assertEquals(View.GONE, help.findViewById<View>(R.id.f_layout1)!!.visibility)
        }
    }

    @Test
    fun homeSettingsTabRecreatesHomeInTheChosenLanguage() {
        ShadowChoreographer.setPaused(true) // Home's endless animations
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val home = controller.get()
        home.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_settings
        idle()
        val list = home.findViewById<RecyclerView>(R.id.settings_list)!!
        tap(list, SettingsOption.HowToUse)
        assertEquals(TroubleshootActivity::class.java.name, next(home).component!!.className)

        tap(list, SettingsOption.LanguageSelection)
        changeLanguage(home)
        // Robolectric's recreate ends by focusing the new window, which waits for a frame: paused here
        runCatching { idle() }
        assertTrue(home.isDestroyed)
        assertNotSame(home, controller.get())
    }

    @Test
    fun troubleshootTabsEachListTheirSteps() {
        val activity = Robolectric.buildActivity(TroubleshootActivity::class.java).setup().get()
        idle(1000) // the pager shows after 250 ms, each list fills after 500 ms
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        // Expected step counts for each tab in order; their number is also the tab count.
        val steps = listOf(9, 3, 3, 3, 2)
        assertEquals(steps.size, tabs.tabCount)
        for ((tab, count) in steps.withIndex()) {
            tabs.getTabAt(tab)!!.select()
            idle(300) // the page follows the tab after 250 ms
            assertEquals(tab, activity.findViewById<ViewPager2>(R.id.view_pager_4)!!.currentItem)
            // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id,
            // which here is the position.
            val page = activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView()
            assertEquals(count, page.findViewById<RecyclerView>(R.id.list_recycler)!!.adapter!!.itemCount)
        }
    }
}
