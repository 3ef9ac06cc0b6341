/*
 * Runs the launch path through SplashActivity, LanguageConfigActivity, ExploreFeaturesActivity and
 * PremiumActivity, seeding TinyDB flags to select first-run or later-run branches. start() builds
 * a screen and drains the main looper so posted navigation happens; next() then names the screen
 * it launched. Each test checks both the flag a screen writes and where it goes next, since later
 * screens decide from those flags.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.app.Activity
import android.os.Looper
import com.notifications.firebase.utils.TinyDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity

/** The launcher and the screens a first and a later run go through, as the app stores its flags. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    /**
     * A getter, so each use fetches the TinyDB instance bound to the current test's application.
     */
    private val store get() = TinyDB.getInstance(RuntimeEnvironment.getApplication())

    private fun <T : Activity> start(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        // Drains posted work, such as a splash delay, so the next screen has already been started
        // when the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Consumes the queued intent and returns only its class name, null when nothing was started.
     */
    private fun next(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun firstRunPicksALanguageThenGoesToOnboarding() {
        assertEquals(LanguageConfigActivity::class.java.name, next(start(SplashActivity::class.java)))

        val language = start(LanguageConfigActivity::class.java)
        val list = language.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.language_list)!!
        val exactly = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        // Laid out by hand to 1000×10000 so each language row has a holder to click.
        list.measure(exactly(1000), exactly(10000)); list.layout(0, 0, 1000, 10000)
        list.findViewHolderForAdapterPosition(9)!!.itemView.performClick() // French
        language.findViewById<android.view.View>(R.id.save_button)!!.performClick()

        assertTrue(store.getBoolean("LanguageDisplayed"))
        // The saved code is what the save button stores for the tapped row.
        assertEquals("fr", store.getString("selectedLanguage"))
        assertEquals(ExploreFeaturesActivity::class.java.name, next(language))
    }

    @Test
    fun onboardingPagesEndAtHome() {
        val onboarding = start(ExploreFeaturesActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the pager shows after 250 ms
        // no full-screen native ad: three pages, each with its next button
        for ((page, next) in listOf(R.id.btn_next, R.id.image_2, R.id.btn_next).withIndex()) {
            // Each button click must advance the pager by one page, checked before every tap.
            assertEquals(page, onboarding.binding!!.pager.currentItem)
            val view = onboarding.getFragmentAt(page)!!.requireView()
            if (page == 1) { // its native ad finds no fill here: the loading placeholder goes
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(android.view.View.GONE, view.findViewById<android.view.View>(R.id.footer_section)!!.visibility)
            }
            view.findViewById<android.view.View>(next)!!.performClick()
        }
        // Set after the last page, which is why a later run skips onboarding.
        assertTrue(store.getBoolean("OnBoardingDisplayed"))
        assertEquals(HomeActivity::class.java.name, next(onboarding))
    }

    @Test
    fun onboardingSeenLeadsToTheEarlyPaywallOnceADay() {
        store.putBoolean("OnBoardingDisplayed", true)
        // the paywall shows at most once a day: last shown two days ago
        store.putLong("spsTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        val language = start(LanguageConfigActivity::class.java)
        language.findViewById<android.view.View>(R.id.save_button)!!.performClick()
        // With the last showing two days back, the once-a-day limit allows the paywall.
        assertEquals(PremiumActivity::class.java.name, next(language))

        store.putLong("spsTime", org.robolectric.shadows.ShadowSystem.currentTimeMillis()) // shown today (the app's clock): straight home
        val again = start(LanguageConfigActivity::class.java)
        again.findViewById<android.view.View>(R.id.save_button)!!.performClick()
        assertEquals(HomeActivity::class.java.name, next(again))
    }

    @Test
    fun laterRunOpensHomeDirectly() {
        store.putBoolean("LanguageDisplayed", true)
        // With LanguageDisplayed set, the splash skips language selection and onboarding.
        assertEquals(HomeActivity::class.java.name, next(start(SplashActivity::class.java)))
    }
}
