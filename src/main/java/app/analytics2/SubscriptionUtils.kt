/*
 * Reads Play Billing subscription details to work out prices, trial length and discount labels,
 * then fills subscription views with them. A price comes from the first pricing phase, searched
 * across all offers in order, whose billing period equals the requested ISO 8601 period.
 * updateSubscriptionUI is the entry point for views: it sets the price text, then builds the trial
 * sentence through getTrialText. A trial is shown only when hasFreeTrial and getFreeTrialDays both
 * find one.
 */
package app.analytics2

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.remote.ui2.DebugLog
import com.android.billingclient.api.ProductDetails
import kotlin.math.abs
import tv.remote.santacontrol.santatvremote.alltvremote.R

fun hasFreeTrial(productDetails: ProductDetails, tag: String): Boolean {

    DebugLog.log("$tag checkHasFreetrial:size : " + productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.size)
    // Elvis binds tighter than >=, so this reads (size ?: 0) >= 1: it is true whenever the first
    // offer has any pricing phase, paid or free.
    var has = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.size ?: 0 >= 1
    DebugLog.log("$tag checkHasFreetrial:has ? " + if (has) "YES" else "NO")
    return has
}

// Price of the first pricing phase with the given billing period, in currency units
private fun getPhasePrice(productDetails: ProductDetails?, period: String): Double? {
    // Micros become currency units, so 99_000_000 gives 99.0; null details, no offers or no phase
    // with the period all give null.
    return productDetails
        ?.subscriptionOfferDetails
        ?.flatMap { it.pricingPhases.pricingPhaseList }
        ?.firstOrNull { it.billingPeriod == period }
        ?.priceAmountMicros
        ?.let { it / 1_000_000.0 }
}

// Calculate discount % between base and current product
fun getDiscountPercentage(
    originalPrice: ProductDetails?,
    discountedPrice: ProductDetails?,
    period: String
): String {
    val original = getPhasePrice(originalPrice, period)
    val discounted = getPhasePrice(discountedPrice, period)
    DebugLog.log("getDiscountPercentage originalPrice: $original, discountedPrice: $discounted")
    // The zero check guards the division. Prices 100.0 and 75.0 give "-25%"; because of abs, a
    // higher second price such as 100.0 to 120.0 also shows as "-20%".
    return if (original != null && discounted != null && original != 0.0) {
        val percentage = ((original - discounted) / original) * 100
        String.format("-%.0f%%", abs(percentage))
    } else "0%"
}


fun Context.getTrialText(
    productDetails: ProductDetails,
    duration: String, // "P1M" or "P1Y"
    price: String,
    tag: String,
): String {

    return if (hasFreeTrial(productDetails, tag)) {
        // Get trial days
        val trialDays = getFreeTrialDays(productDetails)
        DebugLog.log("checkHasFreetrialNew: $tag $trialDays")
        // A first offer with only paid phases passes hasFreeTrial but has no zero-priced phase, so
        // trialDays is 0 and the no-trial text is used.
        if (trialDays > 0) {
            val trialDurationText = when (duration) {
                "P1M" -> "month"
                "P1Y" -> "year"
                else -> "subscription"
            }

            getString(
                R.string.v1_task_1_start_14_day_free_trial_then_billed,
                trialDays,
                price,

                trialDurationText
            )

        } else {
            getString(R.string.no_trial_text) // ✅ Get from default string resource

        }
    } else {
        getString(R.string.no_trial_text) // ✅ Get from default string resource

    }
}

fun getFormattedPrice(list: List<ProductDetails.SubscriptionOfferDetails>?, period: String): String? {
    if (list == null) return null
    return list
        .flatMap { it.pricingPhases.pricingPhaseList }
        .firstOrNull { it.billingPeriod == period }
        ?.formattedPrice
}


fun getFreeTrialDays(productDetails: ProductDetails): Int {
    val phases = productDetails.subscriptionOfferDetails
        ?.flatMap { it.pricingPhases.pricingPhaseList }
        ?: return 0

    // The first phase priced at zero micros counts as the trial, and its period length becomes the
    // day count.
    val freePhase = phases.firstOrNull { it.priceAmountMicros == 0L }
    return freePhase?.let { parseBillingPeriodDays(it.billingPeriod) } ?: 0
}

// Parse ISO 8601 billing period to days
// P1M = 30 days, P1Y = 365 days, P14D = 14 days, etc.
fun parseBillingPeriodDays(billingPeriod: String): Int {
    val regex = Regex("""P(?:(\d+)Y)?(?:(\d+)M)?(?:(\d+)D)?""")
    // find matches at the first P even when no group follows, so P1W leaves every group empty and
    // gives 0, and absent parts count as 0; P1Y2M3D gives 365 + 60 + 3 = 428.
    val matchResult = regex.find(billingPeriod) ?: return 0

    val (y, m, d) = matchResult.destructured
    val years = y.toIntOrNull() ?: 0
    val months = m.toIntOrNull() ?: 0
    val days = d.toIntOrNull() ?: 0

    return (years * 365) + (months * 30) + days
}

fun Context.updateSubscriptionUI(
    productDetails: ProductDetails?,
    duration: String,
    priceView: TextView?,
    hideView: View?,
    trialView: TextView?,
    tag: String,
    strikeThrough: Boolean? = false,
) {
    DebugLog.log("updateSubscriptionUI: $tag")

    // Null details or missing offers return early and leave every view untouched.
    val product = productDetails ?: return
    val priceList = product.subscriptionOfferDetails ?: return

    // When no phase has the period, a fixed literal price is shown and is also passed into the
    // trial sentence.
    val price = getFormattedPrice(priceList, duration) ?: "Rs 7,000"

    priceView?.text = price

    if (strikeThrough == true && priceView != null) {
        // The flag is only OR-ed in; nothing here clears it when a reused view gets strikeThrough
        // false.
        priceView.paintFlags = priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    hideView?.visibility = View.GONE
    trialView?.visibility = View.VISIBLE

    trialView?.text =
        getTrialText(
            productDetails = product,
            duration = duration,
            price = price,
            tag = tag,
        )
}
