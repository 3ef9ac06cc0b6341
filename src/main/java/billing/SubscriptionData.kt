/*
 * Holds one snapshot of the subscription and one-time purchases, together with the product details
 * for each plan in regular and discounted form. The two one-time details are private, so they are
 * readable only inside this class, though they still take part in equals and copy.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

data class SubscriptionData(
    val purchases: List<Purchase>?,
    val purchasesOneTime: List<Purchase>?,
    var weeklyProductDetails: ProductDetails?,
    val monthlyProductDetails: ProductDetails?,
    val yearlyProductDetails: ProductDetails?,
    private val oneTimeProductDetails: ProductDetails?,
    var weeklyProductDetailsDiscounted: ProductDetails?,
    var monthlyProductDetailsDiscounted: ProductDetails?,
    var yearlyProductDetailsDiscounted: ProductDetails?,
    private val discountedOneTimeProductDetails: ProductDetails?
)
