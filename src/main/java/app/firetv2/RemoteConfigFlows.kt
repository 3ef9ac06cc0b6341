/*
 * Turns the billing manager's map-valued detail streams into one typed stream per product key, and
 * also passes two purchase streams through. Each public detail property chains a private filter
 * extension, which drops any emitted map that lacks the key, with a map extension that reads that
 * key's value and casts it to ProductDetails. These operators are cold, so nothing runs until a
 * collector subscribes, and each collector sees maps in the order the source emits them. The six
 * subscription keys are read from the subscription details flow and the two in-app keys from the
 * one-time details flow.
 */
package app.firetv2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import billing.BillingManager
import com.android.billingclient.api.ProductDetails

/**
 * Exposes one flow per product id. Each emits only the product details for its id.
 */
class RemoteConfigFlows(val billingClientWrapper: BillingManager) {

    /**
     * Maps without the weekly discount key are skipped rather than emitted, so a collector may see
     * fewer items than the source emits, or none at all.
     */
    val weeklySubDiscountFlow = billingClientWrapper.getSubscriptionDetailsFlow()
        .weeklySubDiscountPresent()
        .geweeklySubDiscountValue()

    val monthlySubDiscountFlow = billingClientWrapper.getSubscriptionDetailsFlow()
        .monthlySubDiscountPresent()
        .geMonthlySubDiscountValue()

    val annualPlanDiscountFlow =
        billingClientWrapper.getSubscriptionDetailsFlow()
            .annualPlanDiscountPresent()
            .geAnualPlanDiscountValue()

    val weeklySubFlow =
        billingClientWrapper.getSubscriptionDetailsFlow()
            .weeklySubPresent()
            .weeklySubValue()

    val monthlySubFlow =
        billingClientWrapper.getSubscriptionDetailsFlow()
            .monthlySubPresent()
            .monthlySubValue()

    val annualPlanFlow =
        billingClientWrapper.getSubscriptionDetailsFlow()
            .annualPlanPresent()
            .annualPlanValue()


    /**
     * The in-app products are read from the one-time details flow, not the subscription one, so
     * their keys must appear in the maps that flow emits.
     */
    val inAppProduct50Flow =
        billingClientWrapper.getOneTimeDetailsFlow()
            .inAppProduct50Present()
            .inAppProduct50Value()

    val inAppProductFlow =
        billingClientWrapper.getOneTimeDetailsFlow()
            .inAppProductPresent()
            .inAppProductValue()


    /**
     * Both purchase streams are exposed exactly as the manager returns them, with no filtering or
     * mapping.
     */
    val purchaseUpdatesFlow = billingClientWrapper.getSubscriptionPurchasesFlow()

    val purchaseHistoryFlow = billingClientWrapper.getOneTimePurchasesFlow()

    private val productDetailsFlow = billingClientWrapper.getPremiumStatusFlow()



    /**
     * containsKey matches the whole key exactly: a map holding only tv_remote_weekly_sub_disc
     * passes this filter but is dropped by weeklySubPresent, and the reverse also holds.
     */
    private fun Flow<Map<String, Any>>.weeklySubDiscountPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_weekly_sub_disc")
        }


    private fun Flow<Map<String, Any>>.monthlySubDiscountPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_monthly_sub_disc")
        }


    private fun Flow<Map<String, Any>>.annualPlanDiscountPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_anual_subscription_plan_disc")
        }


    private fun Flow<Map<String, Any>>.weeklySubPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_weekly_sub")
        }


    private fun Flow<Map<String, Any>>.monthlySubPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_monthly_sub")
        }


    private fun Flow<Map<String, Any>>.annualPlanPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_anual_subscription_plan")
        }


    private fun Flow<Map<String, Any>>.inAppProduct50Present(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_in_app_product_50")
        }


    /**
     * Exact matching applies here too: a map holding only tv_remote_in_app_product_50 does not
     * pass this filter.
     */
    private fun Flow<Map<String, Any>>.inAppProductPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_in_app_product")
        }


    /**
     * The lookup returns null only for a missing key, which the matching Present filter has already
     * excluded.
     */
    private fun Flow<Map<String, Any>>.geAnualPlanDiscountValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_anual_subscription_plan_disc"] as ProductDetails
        }


    /**
     * The value is cast, not converted, so an entry holding any other type throws
     * ClassCastException inside the collecting coroutine.
     */
    private fun Flow<Map<String, Any>>.weeklySubValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_weekly_sub"] as ProductDetails
        }


    private fun Flow<Map<String, Any>>.monthlySubValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_monthly_sub"] as ProductDetails
        }


    private fun Flow<Map<String, Any>>.annualPlanValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_anual_subscription_plan"] as ProductDetails
        }


    private fun Flow<Map<String, Any>>.inAppProduct50Value(): Flow<ProductDetails> =
        map {
            it["tv_remote_in_app_product_50"] as ProductDetails
        }


    private fun Flow<Map<String, Any>>.inAppProductValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_in_app_product"] as ProductDetails
        }


    private fun Flow<Map<String, Any>>.geMonthlySubDiscountValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_monthly_sub_disc"] as ProductDetails
        }


    /**
     * This key must stay identical to the one in weeklySubDiscountPresent; otherwise a map that
     * passes the filter gives a null lookup here and the cast fails.
     */
    private fun Flow<Map<String, Any>>.geweeklySubDiscountValue(): Flow<ProductDetails> =
        map {
            it["tv_remote_weekly_sub_disc"] as ProductDetails
        }
}
