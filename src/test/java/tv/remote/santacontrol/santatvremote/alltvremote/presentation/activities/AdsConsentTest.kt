package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import app.binding.TabPagerBinding
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity

/** Consent at launch, ads that answer no-fill, and app-open ads when the user comes back to the app. */
@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun launchAsksForConsentThenGoesOn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // consent is not required here and no form can load: the launch goes on
        assertTrue(ShadowLog.getLogsForTag("GDPRConsentManager").any { it.msg.startsWith("Failed to load consent form") })
        assertEquals(LanguageConfigActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun nativeAdAreaIsHiddenWhenNoAdFills() {
        val screen = Robolectric.buildActivity(TroubleshootActivity::class.java).setup().get()
        val header = TabPagerBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).headerContainer
        idle() // each of the five ad ids answers no-fill
        assertEquals(View.GONE, header.visibility)
    }

    @Test
    fun appOpenAdLoadsOnReturnToTheAppAndTheScreenStays() {
        Robolectric.setupContentProvider(InitializationProvider::class.java) // as at process start
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        val screen = Robolectric.buildActivity(EmptyAppOpenActivity::class.java).setup()
        splash.pause().stop().destroy()

        ShadowLog.clear()
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the app is in the background
        screen.start().resume()
        idle()
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").any { it.msg == "showAdIfAvailable 5" })
        assertTrue(ShadowLog.getLogs().any { "AppOpenAd_FailedToLoad" in it.msg })
        assertFalse(screen.get().isFinishing)
    }
}
