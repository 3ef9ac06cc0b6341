package app.firetv2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import billing.BillingManager

/**
 * Exposes one flow per config key. Each emits only the value for its key, typed as Any, so callers
 * must cast it themselves.
 */
class RemoteConfigFlows(val billingClientWrapper: BillingManager) {

    /**
     * The filter runs before the value lookup. Maps without the key are dropped rather than
     * mapped, which keeps the !! in the value extensions from throwing. A flow emits nothing until
     * a map holding its key arrives.
     */
    val weeklySubDiscountFlow = billingClientWrapper.subscriptionDetailsFlow
        .weeklySubDiscountPresent()
        .geweeklySubDiscountValue()

    val monthlySubDiscountFlow = billingClientWrapper.subscriptionDetailsFlow
        .monthlySubDiscountPresent()
        .geMonthlySubDiscountValue()

    val annualPlanDiscountFlow =
        billingClientWrapper.subscriptionDetailsFlow
            .annualPlanDiscountPresent()
            .geAnualPlanDiscountValue()

    val weeklySubFlow =
        billingClientWrapper.subscriptionDetailsFlow
            .weeklySubPresent()
            .weeklySubValue()

    val monthlySubFlow =
        billingClientWrapper.subscriptionDetailsFlow
            .monthlySubPresent()
            .monthlySubValue()

    val annualPlanFlow =
        billingClientWrapper.subscriptionDetailsFlow
            .annualPlanPresent()
            .annualPlanValue()


    val inAppProduct50Flow =
        billingClientWrapper.oneTimeDetailsFlow
            .inAppProduct50Present()
            .inAppProduct50Value()

    val inAppProductFlow =
        billingClientWrapper.oneTimeDetailsFlow
            .inAppProductPresent()
            .inAppProductValue()


    /**
     * Passed through unchanged, with no key filtering.
     */
    val purchaseUpdatesFlow = billingClientWrapper.subscriptionPurchasesFlow

    val purchaseHistoryFlow = billingClientWrapper.oneTimePurchasesFlow

    private val productDetailsFlow = billingClientWrapper.premiumStatusFlow



    /**
     * Key strings must match the keys in the emitted maps exactly, including the spelling "anual".
     * Each literal is repeated in the matching value extension below.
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
     * containsKey matches exactly, so a map holding only "tv_remote_in_app_product_50" does not
     * pass here.
     */
    private fun Flow<Map<String, Any>>.inAppProductPresent(): Flow<Map<String, Any>> =
        filter {
            it.containsKey("tv_remote_in_app_product")
        }


    /**
     * Values in Map<String, Any> are non-null, so the lookup returns null only for a missing key,
     * which the matching Present filter has already excluded.
     */
    private fun Flow<Map<String, Any>>.geAnualPlanDiscountValue(): Flow<Any> =
        map {
            it["tv_remote_anual_subscription_plan_disc"]!!
        }


    private fun Flow<Map<String, Any>>.weeklySubValue(): Flow<Any> =
        map {
            it["tv_remote_weekly_sub"]!!
        }


    private fun Flow<Map<String, Any>>.monthlySubValue(): Flow<Any> =
        map {
            it["tv_remote_monthly_sub"]!!
        }


    private fun Flow<Map<String, Any>>.annualPlanValue(): Flow<Any> =
        map {
            it["tv_remote_anual_subscription_plan"]!!
        }


    private fun Flow<Map<String, Any>>.inAppProduct50Value(): Flow<Any> =
        map {
            it["tv_remote_in_app_product_50"]!!
        }


    private fun Flow<Map<String, Any>>.inAppProductValue(): Flow<Any> =
        map {
            it["tv_remote_in_app_product"]!!
        }


    private fun Flow<Map<String, Any>>.geMonthlySubDiscountValue(): Flow<Any> =
        map {
            it["tv_remote_monthly_sub_disc"]!!
        }


    private fun Flow<Map<String, Any>>.geweeklySubDiscountValue(): Flow<Any> =
        map {
            it["tv_remote_weekly_sub_disc"]!!
        }
}
