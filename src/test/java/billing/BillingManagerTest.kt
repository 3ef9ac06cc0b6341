/*
 * Checks what BillingManager reports after connect() once the main looper has run. Plan and
 * one-time product details always appear. Purchases are reported only for what
 * BillingClient.OWNED_PURCHASES holds, and only under their own product type. That list is static,
 * so each test clears it afterwards.
 */
package billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the billing facade reports after connecting: the plans' details, and purchases only when owned. */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    @After
    fun clearOwned() {
        // OWNED_PURCHASES is static and would otherwise carry one test's purchases into the next.
        BillingClient.OWNED_PURCHASES.clear()
        stopKoin() // MyApplication starts Koin for each test's application
    }

    private fun connected(): BillingManager {
        val manager = BillingManager(RuntimeEnvironment.getApplication())
        manager.connect()
        // Runs the connection callbacks and queries posted to the main looper, so the flows hold
        // their results when .value is read.
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    @Test
    fun unpaidUserGetsThePlansButNoPurchase() {
        val manager = connected()
        val plans = manager.getSubscriptionDetailsFlow().value
        // containsAll lets other plan ids appear beside the three required ones.
        assertTrue(plans.keys.containsAll(listOf("tv_remote_weekly_sub", "tv_remote_monthly_sub", "tv_remote_anual_subscription_plan")))
        assertTrue(manager.getOneTimeDetailsFlow().value.containsKey("tv_remote_in_app_product"))
        // An unpaid user gets an empty list, not null.
        assertEquals(emptyList<Purchase>(), manager.getSubscriptionPurchasesFlow().value)
        assertEquals(emptyList<Purchase>(), manager.getOneTimePurchasesFlow().value)
        assertFalse(manager.getPremiumStatusFlow().value)
    }

    @Test
    fun anOwnedSubscriptionIsReportedUnderSubscriptionsOnly() {
        // A purchased (state 0), acknowledged weekly subscription, given in the JSON the Purchase
        // object parses.
        BillingClient.OWNED_PURCHASES.add(
            Purchase("""{"productId":"tv_remote_weekly_sub","purchaseToken":"t1","purchaseState":0,"acknowledged":true}""", "")
        )
        val manager = connected()
        // single() requires exactly one subscription purchase, the one with token t1.
        assertEquals("t1", manager.getSubscriptionPurchasesFlow().value!!.single().purchaseToken)
        // The subscription does not leak into the one-time purchases.
        assertEquals(emptyList<Purchase>(), manager.getOneTimePurchasesFlow().value)
    }
}
