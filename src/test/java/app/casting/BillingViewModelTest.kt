/*
 * Checks that every product flow of the billing view model's purchase manager emits once, with the
 * product id expected for each plan. The test builds the view model, then runs the main looper so
 * billing work posted there completes. It then reads the first value of each flow under one shared
 * timeout.
 */
package app.casting

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The paywall combines every product flow of the purchase manager and shows nothing until each has
 * emitted once: each plan the app names must come through, regular and discounted.
 */
@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {

    /**
     * Koin refuses a second start while the global context from the previous test is alive.
     */
    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    @Test
    fun everyPlanFlowEmitsItsProduct() {
        val flows = BillingViewModel(RuntimeEnvironment.getApplication()).purchaseManager
        // Runs the work the view model posted to the main looper, such as the billing connection's
        // callbacks, before any flow is read.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            // A flow that never emits fails the test after 5 seconds instead of hanging it.
            withTimeout(5_000) {
                // first() suspends until the flow's first product arrives; the flows are awaited
                // one after another.
                assertEquals("tv_remote_weekly_sub", flows.weeklySubFlow.first().productId)
                assertEquals("tv_remote_monthly_sub", flows.monthlySubFlow.first().productId)
                assertEquals("tv_remote_anual_subscription_plan", flows.annualPlanFlow.first().productId)
                assertEquals("tv_remote_weekly_sub_disc", flows.weeklySubDiscountFlow.first().productId)
                assertEquals("tv_remote_monthly_sub_disc", flows.monthlySubDiscountFlow.first().productId)
                assertEquals("tv_remote_anual_subscription_plan_disc", flows.annualPlanDiscountFlow.first().productId)
                assertEquals("tv_remote_in_app_product", flows.inAppProductFlow.first().productId)
                assertEquals("tv_remote_in_app_product_50", flows.inAppProduct50Flow.first().productId)
                // With no owned purchase added, the first purchase update is a non-null empty
                // list.
                assertTrue(flows.purchaseUpdatesFlow.first()!!.isEmpty())
            }
        }
    }
}
