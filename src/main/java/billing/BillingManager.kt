/*
 * Wraps a Play Billing client: connect() opens the connection and, once setup succeeds, queries
 * existing purchases and product details for both subscriptions and in-app products. Each
 * asynchronous callback writes its result into a private MutableStateFlow, which callers observe
 * through the read-only get...Flow accessors. Purchases from the purchase flow arrive in
 * onPurchasesUpdated, which stores them and acknowledges each one. A successful acknowledgement of
 * a purchased item sets the premium flag. A dropped connection schedules a reconnect on the main
 * looper after three seconds, up to five times until a setup result resets the counter.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

class BillingManager(context: Context) : PurchasesUpdatedListener {

    // Subscription product IDs
    companion object {
        /**
         * Queried as the SUBS product type once setup succeeds; the in-app IDs are passed inline
         * in connect().
         */
        private val subscriptionIds = listOf(
            "tv_remote_weekly_sub",
            "tv_remote_anual_subscription_plan",
            "tv_remote_monthly_sub",
            "tv_remote_weekly_sub_disc",
            "tv_remote_anual_subscription_plan_disc",
            "tv_remote_monthly_sub_disc"
        )
    }

    /**
     * Product details keyed by productId, replaced wholesale on each successful query of that
     * type; empty until the first query returns.
     */
    private val subscriptionDetails = MutableStateFlow(emptyMap<String, ProductDetails>())
    private val oneTimeDetails = MutableStateFlow(emptyMap<String, ProductDetails>())

    /**
     * Null means not yet queried, while an empty list means queried with no purchases, so
     * observers can tell the two apart.
     */
    private val subscriptionPurchases = MutableStateFlow<List<Purchase>?>(null)
    private val oneTimePurchases = MutableStateFlow<List<Purchase>?>(null)
    /**
     * Turns true only from an acknowledgement callback and is never set back to false in this
     * class.
     */
    private val premiumStatus = MutableStateFlow(false)


    /**
     * The listener routes purchase-flow results to onPurchasesUpdated; the same client is built
     * once per manager and reused by every reconnect.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    // Handles the result of the purchase flow.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A successful result with at least one purchase replaces the subscription purchase list
        // and each entry is then acknowledged; cancellations and failures are only logged and
        // leave the state unchanged.
        if (billingResult.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            subscriptionPurchases.value = purchases // Store the new purchases in the state
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Log.e("BillingClient", "User canceled the purchase")
        } else {
            Log.e("BillingClient", "Purchase failed: ${billingResult.debugMessage}")
        }
    }

    private fun handleProductDetails(
        productType: String,
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // associateBy keys each entry by its productId and keeps the last one for a repeated
            // ID; for example, details for IDs a and b give the map {a=..., b=...}.
            val detailsMap = productDetailsList.associateBy { it.productId }
            // Any type other than INAPP, SUBS included, updates the subscription map.
            if (productType == ProductType.INAPP) {
                Log.i("BillingClient", "PremiumOfferDetails OneTimeDetails : $detailsMap")
                oneTimeDetails.value = detailsMap
            } else {
                Log.i("BillingClient", "PremiumOfferDetails Others : $detailsMap")
                subscriptionDetails.value = detailsMap
            }
        } else {
            // On failure the previously stored map stays as it was.
            Log.e("BillingClient", "Error fetching product details: ${billingResult.debugMessage}")
        }
    }

    /**
     * Read-only views, so only this class's billing callbacks can write the state.
     */
    fun getOneTimeDetailsFlow(): StateFlow<Map<String, ProductDetails>> = oneTimeDetails.asStateFlow()
    fun getSubscriptionDetailsFlow(): StateFlow<Map<String, ProductDetails>> =
        subscriptionDetails.asStateFlow()

    fun getSubscriptionPurchasesFlow() = subscriptionPurchases.asStateFlow()
    fun getOneTimePurchasesFlow() = oneTimePurchases.asStateFlow()
    fun getPremiumStatusFlow() = premiumStatus.asStateFlow()

    private fun handlePurchases(
        productType: String,
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            if (productType == ProductType.INAPP) {
                // An OK result always replaces the stored list, even with an empty one, so the
                // flow moves off its initial null.
                if (purchaseList.isEmpty()) oneTimePurchases.value = emptyList()
                else oneTimePurchases.value = purchaseList
            } else { // ProductType.SUBS
                if (purchaseList.isEmpty()) subscriptionPurchases.value = emptyList()
                else subscriptionPurchases.value = purchaseList
            }
        } else {
            // Errors leave the last stored list untouched.
            Log.e("BillingClient", billingResult.debugMessage)
        }
    }

    private fun acknowledgePurchase(purchase: Purchase?) {
        // Skips null and already-acknowledged purchases, so only fresh ones reach the acknowledge
        // call and can set the premium flag.
        if (purchase != null && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    premiumStatus.value = true
                }
            }
        }
    }

    /**
     * The outcome of the flow arrives later in onPurchasesUpdated, not as a return value.
     */
    fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams) {
        if (!billingClient.isReady) {
            Log.e("BillingClient", "launchBillingFlow: BillingClient is not ready")
        }
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Builds one query entry per ID, all of the same type; the callback hands the result to
     * handleProductDetails with that type so it lands in the matching map.
     */
    fun queryProductDetails(productType: String, productIds: List<String>) {
        val productsList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productsList)
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, list ->
            handleProductDetails(productType, billingResult, list)
        }
    }

    /**
     * Results arrive in handlePurchases tagged with productType, which selects the flow to update.
     */
    fun queryPurchases(productType: String) {
        if (!billingClient.isReady) {
            Log.e("BillingClient", "queryPurchases: BillingClient is not ready")
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        // Asynchronously query for purchases.
        billingClient.queryPurchasesAsync(params) { billingResult, list ->
            handlePurchases(productType, billingResult, list)
        }
    }

    /**
     * Each call registers a fresh state listener on the same client.
     */
    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.d("BillingClient", "Billing response OK")
                    // The four queries run concurrently; their callbacks may finish in any order,
                    // and each writes only its own flow.
                    queryPurchases(ProductType.SUBS)
                    queryPurchases(ProductType.INAPP)
                    queryProductDetails(ProductType.SUBS, subscriptionIds)
                    queryProductDetails(
                        ProductType.INAPP,
                        listOf("tv_remote_in_app_product", "tv_remote_in_app_product_50")
                    )
                } else {
                    Log.e("BillingClient", billingResult.debugMessage)
                }
                // Any setup result, success or failure, resets the retry budget, so the
                // five-attempt limit counts only reconnects without a setup callback in between.
                retryCount = 0
            }

            override fun onBillingServiceDisconnected() {
                Log.i("BillingClient", "Billing connection disconnected")
                val handler = Handler(Looper.getMainLooper())
                // this@BillingManager is needed because this here is the anonymous listener; the
                // retry runs on the main thread after 3000 ms.
                handler.postDelayed({ retry(this@BillingManager) }, 3000L)
            }
        })
    }

    private var retryCount = 0
    private fun retry(mBillingManager: BillingManager) {
        // The counter goes up after connect() is called; after five retries with no setup result,
        // retryCount is 5 and later disconnects schedule retries that do nothing.
        if (retryCount < 5) {
            mBillingManager.connect()
            retryCount++
        }
    }

    /**
     * The state flows keep their last values after the connection ends.
     */
    fun endConnection() {
        Log.i("BillingClient", "Terminating connection")
        billingClient.endConnection()
    }
}
