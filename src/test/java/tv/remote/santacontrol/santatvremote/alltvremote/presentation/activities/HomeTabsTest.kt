package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.bluetooth.BtDashBoardActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRDeviceSelectionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.TVSelectionActivity

/** Home: three tabs kept in step with the bottom navigation, and the Home tab's remote buttons (Bluetooth, IR, Wi-Fi, recent). */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    // Home runs endless animations; frames only come when the clock moves.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    private fun home(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a few frames: the pager lays out its tabs
        return activity
    }

    @Test
    fun bottomNavigationAndPagerMoveTogether() {
        val activity = home()
        val pager = activity.findViewById<ViewPager>(R.id.pager)!!
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)!!
        assertEquals(3, pager.adapter!!.count)
        navigation.selectedItemId = R.id.navigation_settings
        assertEquals(2, pager.currentItem)
        pager.currentItem = 1
        assertEquals(R.id.navigation_cast, navigation.selectedItemId)
        activity.onBackPressed() // back steps one page toward Home first
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun homeButtonsOpenTheirRemotes() {
        for ((button, screen) in listOf(
            R.id.section_a to BtDashBoardActivity::class.java,
            R.id.section_c to TVSelectionActivity::class.java,
            R.id.section_b to IRDeviceSelectionActivity::class.java,
            R.id.section_d to RecentRemotesActivity::class.java,
        )) {
            val activity = home()
            activity.findViewById<View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle() // the interstitial answers no-fill, then it goes on
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }
}
