/*
 * Starts Google Play Billing purchase flows through a BillingManager that this view model connects
 * on creation and disconnects in onCleared. launchPurchaseFlow keeps the product's subscription
 * offers whose base plan id contains the tag and picks the offer owning the cheapest pricing
 * phase. With no current purchases it starts a fresh purchase; with exactly one it starts a
 * replacement that carries that purchase's token in the update params. launchUpgradeFlow follows
 * the same branches without any offer token, and both only log when more than one purchase is
 * current.
 */
package app.casting

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast
import app.remote.ui2.DebugLog
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import billing.BillingManager
import app.firetv2.RemoteConfigFlows
import androidx.lifecycle.AndroidViewModel
import java.util.Locale

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built from the application context and connected in init; purchaseManager wraps it, and that
     * wrapper's billingClientWrapper launches every flow here and ends the connection in
     * onCleared.
     */
    private val billingClient: BillingManager = BillingManager(application)

    val purchaseManager: RemoteConfigFlows = RemoteConfigFlows(
        billingClient
    )

    init {
        // Neither launch method connects on its own, so they rely on this call having been made
        // when the view model was built.
        this.billingClient.connect()
    }

    /**
     * Returns an unbuilt builder holding one ProductDetailsParams, so callers must call build();
     * when noOfferAvailable is true the offerToken argument is ignored.
     */
    private fun buildProductDetailsParams(
        productDetails: ProductDetails,
        offerToken: String,
        noOfferAvailable: Boolean
    ):
            BillingFlowParams.Builder {
        if (noOfferAvailable) return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                        .build()
                )
            )
        else return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    ProductDetailsParams.newBuilder().setProductDetails(
                        productDetails
                    ).setOfferToken(offerToken).build()
                )
            )
    }

    /**
     * Walks every pricing phase of every offer and keeps the token of the offer owning the lowest
     * priceAmountMicros; the comparison is strict, so on a tie the earlier offer wins. Example:
     * offer A with phases 0 and 4990000 beats offer B with a single 2990000 phase, because A's 0
     * phase is lowest. A null or empty list returns an empty string, which launchPurchaseFlow
     * treats as no match.
     */
    private fun findBestOfferToken(offers: List<ProductDetails.SubscriptionOfferDetails>?): String {
        var lowestPrice = Long.MAX_VALUE
        var bestOfferToken = ""

        offers?.takeIf { it.isNotEmpty() }?.let {
            for (offer in it) {
                offer.pricingPhases.pricingPhaseList.forEach { phase ->
                    if (phase.priceAmountMicros < lowestPrice) {
                        lowestPrice = phase.priceAmountMicros
                        bestOfferToken = offer.offerToken
                    }
                }
            }
        }

        return bestOfferToken
    }

    /**
     * Keeps offers whose basePlanId contains tag, matched case-sensitively; a null basePlanId is
     * always dropped, and an empty tag keeps all the rest. Example: tag yearly keeps
     * premium-yearly but drops Premium-Yearly.
     */
    private fun filterOffersByTag(
        offers: List<ProductDetails.SubscriptionOfferDetails>,
        tag: String
    ): List<ProductDetails.SubscriptionOfferDetails> {
        val filteredDetails: MutableList<ProductDetails.SubscriptionOfferDetails> =
            mutableListOf<ProductDetails.SubscriptionOfferDetails>()

        for (offer in offers) {
            if (offer.basePlanId?.contains(tag, false) == true) {
                filteredDetails.add(offer)
            }
        }

        return filteredDetails
    }

    /**
     * Builds a complete replacement flow: the new product, with offerToken unless
     * noOfferAvailable, plus SubscriptionUpdateParams naming priceToken as the purchase being
     * replaced, with replacement mode 5 in both branches.
     */
    private fun buildBillingFlowParams(
        productDetails: ProductDetails,
        offerToken: String,
        priceToken: String,
        noOfferAvailable: Boolean
    ): BillingFlowParams {
        if (noOfferAvailable) return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )
            )
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams
                    .newBuilder()
                    .setOldPurchaseToken(priceToken)
                    .setSubscriptionReplacementMode(5)
                    .build()
            )
            .build()
        else return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams
                    .newBuilder()
                    .setOldPurchaseToken(priceToken)
                    .setSubscriptionReplacementMode(5)
                    .build()
            )
            .build()
    }

    override fun onCleared() {
        purchaseManager.billingClientWrapper.endConnection()
    }

    /**
     * tag is lowercased before matching, so base plan ids must contain it in lower case. Exactly
     * one current purchase starts a replacement, null starts a new purchase, more than one only
     * logs, and an empty non-null list does nothing.
     */
    fun launchPurchaseFlow(
        productDetails: ProductDetails,
        currentPurchases: List<Purchase>?,
        activity: Activity,
        tag: String = ""
    ) {
        try {
            DebugLog.log("SubsActivity  TAGGGG  : " + tag)
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            val offers = subscriptionOfferDetails?.let {
                filterOffersByTag(
                    it, tag.lowercase(Locale.ROOT)
                )
            }
            DebugLog.log("SubsActivity  offers  : " + offers)
            // offerToken is null when the product has no subscription offers at all, and empty
            // when the filter kept no offer that has a pricing phase.
            var offerToken = offers?.let { findBestOfferToken(it) }
            DebugLog.log("SubsActivity  offerToken  : " + offerToken)
            // An empty token falls back to the first offer of the unfiltered list; if that list is
            // empty, first() throws and the catch below toasts the message.
            if (offerToken != null && offerToken.isEmpty()) {
                offerToken = productDetails.getSubscriptionOfferDetails()
                    ?.first()?.offerToken
            }
            val billingFlowParams: BillingFlowParams?
            if (currentPurchases != null && currentPurchases.size == 1) {
                //User is upgrading existing subscription
                val priceToken =
                    currentPurchases.first().purchaseToken
                // A replacement needs an offer token, so a product without subscription offers
                // leaves the flow unstarted and shows no message.
                if (offerToken == null) {
                    return
                }
                billingFlowParams = buildBillingFlowParams(
                    productDetails,
                    offerToken,
                    priceToken,
                    false
                )
                purchaseManager.billingClientWrapper.launchBillingFlow(
                    activity,
                    billingFlowParams
                )
            } else if (currentPurchases == null) {
                //User is purchasing new subscription
                var billingFlowParamsBuilder: BillingFlowParams.Builder? =
                    null
                // A one-time product has no offers, so its flow goes without an offer token.
                billingFlowParamsBuilder =
                    buildProductDetailsParams(
                        productDetails,
                        offerToken ?: "",
                        offerToken == null
                    )
                if (billingFlowParamsBuilder == null) {
                    return
                }
                purchaseManager.billingClientWrapper.launchBillingFlow(
                    activity,
                    billingFlowParamsBuilder.build()
                )
            } else if (!currentPurchases.isEmpty() && currentPurchases.size > 1) {
                Log.d(
                    "MainViewModel",
                    "User has more than 1 current purchase."
                )
            }
        } catch (e: Exception) {
            // Any exception is printed and its message toasted; the "" + turns a null message into
            // the text null.
            e.printStackTrace()
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Never sends an offer token and has no try/catch, so exceptions from building or launching
     * the flow reach the caller.
     */
    fun launchUpgradeFlow(
        productDetails: ProductDetails,
        currentPurchases: List<Purchase>?,
        activity: Activity
    ) {
        var billingFlowParams: BillingFlowParams?
        if (currentPurchases != null && currentPurchases.size == 1) {
            //User is upgrading existing subscription
            val priceToken =
                currentPurchases.first().purchaseToken
            billingFlowParams = buildBillingFlowParams(
                productDetails,
                "",
                priceToken,
                true
            )
            purchaseManager.billingClientWrapper.launchBillingFlow(activity, billingFlowParams)
        } else if (currentPurchases == null) {
            //User is purchasing new subscription
            val billingFlowParamsBuilder = buildProductDetailsParams(
                productDetails,
                "",
                true
            )
            purchaseManager.billingClientWrapper.launchBillingFlow(
                activity,
                billingFlowParamsBuilder.build()
            )
        } else if (!currentPurchases.isEmpty() && currentPurchases.size > 1) {
            Log.d(
                "MainViewModel",
                "User has more than 1 current purchase."
            )
        }
    }

    companion object
}
