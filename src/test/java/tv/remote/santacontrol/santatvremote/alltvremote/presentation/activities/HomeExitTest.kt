/*
 * Drives HomeActivity under Robolectric to check each way of leaving it, seeding and reading the
 * app's TinyDB flags to choose the exit path. Each test builds a fresh Home with home(), which
 * also runs 50 ms of the main looper so start-up work finishes. Later steps move the fake clock
 * with idle() to pass the rating and back-press time windows. Frames are paused before each test
 * and Koin is stopped after each, so every test starts from the same state.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.notifications.firebase.utils.TinyDB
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity

/** Leaving from Home: the one-time rating dialog, "press back again", and the thank-you screen. */
@RunWith(RobolectricTestRunner::class)
class HomeExitTest {

    /**
     * With the choreographer paused, frames come only when idle() moves the clock, so Home's
     * animations cannot keep the looper busy without end.
     */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * The application starts Koin for each test; stopping it here lets the next test's application
     * start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * A getter, so each use fetches the TinyDB instance for the current test's application instead
     * of keeping one from an earlier test.
     */
    private val store get() = TinyDB.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Runs every main-looper task that falls due within ms of the fake clock and advances the
     * clock by that amount.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun home(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle(50) }

    @Test
    fun firstExitAsksForARatingOnceThenLeaves() {
        val activity = home()
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The flag is already set while the dialog is showing, so the rating dialog is offered
        // only once; with the flag set, the third test gets the "press back again" toast instead.
        assertTrue(store.getBoolean("isAlreadyRated"))
        dialog.findViewById<View>(R.id.button_2)!!.performClick() // confirm: no interstitial loaded, so it leaves
        idle(50)
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fourStarsOrMoreOpenThePremiumScreen() {
        val activity = home()
        activity.onBackPressed()
        // The star widget is the rating view's first child; because frames are paused, it has no
        // size until the next two lines measure and lay it out by hand.
        val stars = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.rating_view))!!.getChildAt(0)
        stars.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        stars.layout(0, 0, 500, 100)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) // a tap on the fifth star
            // If the five stars share the 500 px width evenly, each takes 100 px, so x = 490 falls
            // in the 400–500 band of the last star and y = 50 is at mid-height.
            stars.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 490f, 50f, 0))
        idle(1100) // the last rating within a second counts
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun onceRatedBackMustBePressedTwiceWithinTwoSeconds() {
        store.putBoolean("isAlreadyRated", true)
        val activity = home()
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the two-second window, so the next press is treated as a new first
        // press: the toast shows again and the activity stays open.
        idle(2100)
        activity.onBackPressed()
        assertFalse(activity.isFinishing) // too late: asked again
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thankYouScreenClosesTheAppAfterASecond() {
        val thanks = Robolectric.buildActivity(ActivityThankyou::class.java).setup().get()
        assertFalse(thanks.isFinishing)
        // One second of fake time reaches the scheduled finish exactly, so it runs within this
        // idle.
        idle(1000)
        assertTrue(thanks.isFinishing)
    }
}
