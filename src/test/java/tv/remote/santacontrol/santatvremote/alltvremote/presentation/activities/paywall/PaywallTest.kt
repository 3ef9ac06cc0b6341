/*
 * Checks the paywalls and purchase entry points as a user reaches them, with the billing client
 * owning nothing unless a test adds a purchase to OWNED_PURCHASES. Screens are reached by
 * following the intent the previous activity started, and the app's flags are set or read through
 * TinyDB. A purchase flow counts as started when the "User canceled the purchase" line appears in
 * the billing log, which is how the unpaid tests tell a buy was attempted without it succeeding.
 * Because billing answers on the main looper and flags are written on an IO thread, settle mixes
 * fake looper time with real sleeps.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall

import android.app.Activity
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.PremiumChecker
import ads.showInterstitialAd
import app.binding.CountdownItemBinding
import app.binding.PremiumPaywallBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.notifications.firebase.utils.TinyDB
import dialog.SubsDetailDialog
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataInt
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.LanguageConfigActivity

/** The paywalls and purchases as the user reaches them; billing answers unpaid unless a test owns a plan. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @After
    fun stopApp() {
        // Drops any plan a test added, so the next test starts unpaid.
        BillingClient.OWNED_PURCHASES.clear()
        stopKoin() // MyApplication starts Koin for each test's application
    }

    /**
     * A getter, so each use reads the current test's application, which is a new one per test.
     */
    private val store get() = TinyDB.getInstance(RuntimeEnvironment.getApplication())

    // Billing answers on the main looper and the paywall stores its flags on an IO thread.
    private fun settle(ms: Long = 0) {
        // First advances the looper by ms, then 25 rounds of 20 ms real sleep plus 20 ms fake
        // time: about 500 ms real and ms + 500 ms fake in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // Fails unless the screen started exactly the expected activity.
        val intent = shadowOf(from).nextStartedActivity!!
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * The first child of the content frame is the layout the activity set, which is what the view
     * bindings bind to.
     */
    private fun root(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    private fun canceled() = ShadowLog.getLogsForTag("BillingClient").any { it.msg == "User canceled the purchase" }

    /** Language saved with onboarding seen: the early paywall (see StartFlowTest). */
    private fun earlyPaywall(): PremiumActivity {
        store.putBoolean("OnBoardingDisplayed", true)
        // spsTime is set two days back: 2 × 24 × 3600 × 1000 = 172,800,000 ms before now.
        store.putLong("spsTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        val language = Robolectric.buildActivity(LanguageConfigActivity::class.java).setup().get()
        // Saving the language is what starts the paywall followed next.
        language.findViewById<View>(R.id.save_button)!!.performClick()
        return follow(language, PremiumActivity::class.java)
    }

    @Test
    fun paywallShowsThePlansAndABuyLeavesTheUserUnpaid() {
        val paywall = earlyPaywall()
        val b = PremiumPaywallBinding.bind(root(paywall))
        // The three plan prices, as billing reports them, in weekly, monthly, yearly order.
        assertEquals(listOf("$2.99", "$6.99", "$29.99"), listOf(b.txtWeeklyPrice, b.txtMonthlyPrice, b.txtYearlyPrice).map { "${it.text}" })

        b.clWeekly.performClick()
        // Weekly is selected before starting, so the purchase flow is for that plan.
        b.btnStarttrail.performClick()
        settle()
        assertTrue(canceled())
        // The canceled buy must leave the user unpaid and the paywall still open.
        assertFalse(PremiumChecker.isPremium(paywall) || paywall.isFinishing)

        b.btnTermsofuse.performClick()
        // The terms and privacy buttons open their URLs; each intent's data is checked in turn.
        assertEquals(paywall.getString(R.string.terms_of_use_url), shadowOf(paywall).nextStartedActivity.dataString)
        b.btnPrivacypolicy.performClick()
        assertEquals(paywall.getString(R.string.privacy_policy_url), shadowOf(paywall).nextStartedActivity.dataString)
        b.btnSubsdetails.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is SubsDetailDialog)

        settle(2000) // the close button shows after 2 s
        b.btnClose.performClick()
        settle()
        // onboarding seen: the close goes on to Home
        assertEquals(HomeActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun homeOffersTheDiscountWithAThirtyMinuteCountdown() {
        ShadowChoreographer.setPaused(true) // Home runs endless animations
        // The first-session flag is set before Home starts.
        store.putInt("isFirstSession", 1)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // the offer comes after 1 s
        val offer = follow(home, PremiumActivityDiscount::class.java)
        val b = CountdownItemBinding.bind(root(offer))
        assertEquals(listOf("$2.99", "$1.49", "-50%"), listOf(b.valueText12, b.valueText19, b.valueText16).map { "${it.text}" })
        // The full price is struck through, beside the discounted $1.49.
        assertTrue(b.valueText12.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        settle(2000)
        assertEquals(29, b.countdownView.minute)
        // After about 2 s the stored value lies between 1,780,000 and 1,799,000 ms, just under
        // thirty minutes (1,800,000 ms), matching the 29 shown on the countdown.
        assertTrue(store.getLong(PremiumActivityDiscount.key(), 0) in 1_780_000..1_799_000)

        b.clYearly.performClick()
        b.btnStarttrail.performClick()
        settle()
        assertTrue(canceled())
        b.btnClose.performClick() // opened from Home: back to it
        assertTrue(offer.isFinishing)
    }

    @Test
    fun settingsRemoveAdsRowStartsTheOneTimePurchase() {
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Selecting the settings tab shows the settings list.
        home.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_settings
        settle(50)
        val list = home.findViewById<RecyclerView>(R.id.settings_list)!!
        // Measured and laid out at 1000 by 5000 px so the RecyclerView creates its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 is the remove-ads row, priced from the one-time product.
        assertTrue(row.findViewById<android.widget.TextView>(R.id.item_subtitle)!!.text.startsWith("$9.99/-"))
        row.findViewById<View>(R.id.item_card)!!.performClick()
        settle()
        assertTrue(canceled())
        assertFalse(PremiumChecker.isPremium(home))
    }

    @Test
    fun anOwnedPlanSendsThePaywallOnAndStopsTheAdLoaders() {
        // A monthly subscription in purchased state (0) and already acknowledged.
        BillingClient.OWNED_PURCHASES.add(
            Purchase("""{"productId":"tv_remote_monthly_sub","purchaseToken":"t1","purchaseState":0,"acknowledged":true}""", "")
        )
        val paywall = earlyPaywall()
        // Owning a plan is enough: the paywall goes on to Home and finishes with no tap.
        assertTrue(PremiumChecker.isPremium(paywall))
        assertEquals(HomeActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        assertTrue(paywall.isFinishing)

        var answered = false
        // The ad call runs on a bare activity; its callback must not run for a premium user.
        Robolectric.buildActivity(Activity::class.java).setup().get().showInterstitialAd(AdConfigMetaDataInt(), "Test") { answered = true }
        settle()
        assertFalse(answered) // the loader returned before any request
    }
}
