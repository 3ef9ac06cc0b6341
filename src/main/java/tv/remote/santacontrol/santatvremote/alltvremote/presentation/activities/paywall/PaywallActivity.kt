/*
 * Drives a subscription paywall screen that subclasses supply with a layout binding, views and
 * product lookup. onCreate inflates the binding, starts collecting billing flows into
 * SubscriptionData, shows the close button after a delay and selects the monthly plan by default.
 * Plan clicks go through updateSubscriptionUi, which sets selectedProductDetails, fills the price
 * text and swaps plan backgrounds, and the purchase button hands that product to the billing
 * controller. Each billing emission stores the subscription flags, can leave the screen when the
 * user is already premium, and refreshes the cached product fields. Closing either finishes at
 * once or shows an interstitial ad and then opens the next screen.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import billing.SubscriptionData
import com.android.billingclient.api.ProductDetails
import com.notifications.firebase.utils.TinyDB
import dialog.SubsDetailDialog
import app.files.animateVisibility
import app.files.disableTemporarily
import ads.isOnBoardingDisplayed
import ads.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remote.ui2.DebugLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.ExploreFeaturesActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import app.analytics2.AnalyticsEvents
import app.analytics2.getFormattedPrice
import app.analytics2.getTrialText

import app.casting.BillingViewModel
import app.casting.RemoteViewModel

/**
 * Base class for all paywall/subscription screens in the app.
 *
 * Handles:
 * - Lifecycle (onCreate / observer)
 * - Subscription selection (monthly / yearly / weekly)
 * - Billing state binding
 * - Analytics events
 * - Ads flow (interstitial -> next screen navigation)
 * - Common UI state management
 */
abstract class PaywallActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Analytics event names sent through AnalyticsEvents. The per-plan click event is built in
     * updateSubscriptionUi from the subscription key.
     */
    companion object {
        /**
         * Fixed event names; the shown event is registered once per onCreate, and the others are
         * registered from their click handlers.
         */
        private const val EVENT_PREMIUM_SHOWN = "PremiumScr_Shown"
        private const val EVENT_CLOSE_SHOWN = "PremiumScr_btnClose_CLK"
        private const val EVENT_TERMS = "PremiumScr_btnTermsOfUse_CLK"
        private const val EVENT_SUBS_DETAIL = "PremiumScr_btnSubsDetail_CLK"
        private const val EVENT_POLICY = "PremiumScr_btnPolicy_CLK"
    }

    // ---------------------------------------------------------------------
    // FLOW CONFIG
    // ---------------------------------------------------------------------
    private var fromMainScreen: Boolean = false
    /**
     * Both flags are read from the launching intent in onCreate. In closeScreen fromWifiController
     * is checked first, so it wins over fromMainScreen. fromMainScreen also decides whether
     * navigateToHome and handleSubscriptionStatus only finish or start another screen.
     */
    private var fromWifiController: Boolean = false

    // ---------------------------------------------------------------------
    // SUBSCRIPTION STATE
    // ---------------------------------------------------------------------
    private var currentSubType: String = ""

    // ---------------------------------------------------------------------
    // VIEW BINDING
    // ---------------------------------------------------------------------
    protected var binding: VB? = null

    // ---------------------------------------------------------------------
    // BILLING DATA
    // ---------------------------------------------------------------------
    protected var selectedProductDetails: ProductDetails? = null
    /**
     * Base products, filled in applyBillingState. A null value in an emission leaves the previous
     * product in place, so once a product is set it is never cleared.
     */
    protected var weeklyProduct: ProductDetails? = null
    protected var monthlyProduct: ProductDetails? = null
    protected var yearlyProduct: ProductDetails? = null

    /**
     * Discounted variants of the same plans. onPurchaseClick compares the selected product with
     * both the offer and the base product of a plan to choose its purchase topic.
     */
    protected var weeklyOffer: ProductDetails? = null
    protected var monthlyOffer: ProductDetails? = null
    protected var yearlyOffer: ProductDetails? = null


    // ---------------------------------------------------------------------
    // SUBSCRIPTION KEYS
    // ---------------------------------------------------------------------
    protected open lateinit var monthlySubType: String
    /**
     * Subclasses must give these keys values before super.onCreate reaches initPlanSelection,
     * which reads monthlySubType. The keys must be distinct: updateSubscriptionUi checks them in
     * the order monthly, yearly, weekly, so a duplicate key would always take the first matching
     * branch.
     */
    protected open lateinit var yearlySubType: String
    protected open lateinit var weeklySubType: String

    // ---------------------------------------------------------------------
    // ABSTRACT HOOKS
    // ---------------------------------------------------------------------

    // 1) Inflate layout-specific binding
    protected abstract fun inflateBinding(): VB

    // 2) Map UI identifier -> ProductDetails
    protected abstract fun getProductDetailsForType(subId: String): ProductDetails?

    // 3) Provide shared repositories & systems
    protected abstract fun getBillingController(): BillingViewModel
    /**
     * The returned view model supplies appRepository (ad slot, remote and premium flags) and
     * subState, which the ad, close and status flows read and write.
     */
    protected abstract fun getAppDataProvider(): RemoteViewModel

    // 4) UI bindings
    protected abstract fun getCloseButton(b: ViewBinding): View
    /**
     * Each container is both the click target for its plan and the view whose background
     * highlightSelectedPlan swaps.
     */
    protected abstract fun getMonthlyContainer(b: ViewBinding): View
    protected abstract fun getYearlyContainer(b: ViewBinding): View
    protected abstract fun getWeeklyContainer(b: ViewBinding): View
    protected abstract fun getPolicyButton(b: ViewBinding): View
    protected abstract fun getTermsButton(b: ViewBinding): View
    protected abstract fun getSubsDetailButton(b: ViewBinding): View
    protected abstract fun getPurchaseButton(b: ViewBinding): View

    /**
     * This text is overwritten on every plan selection that has offer details.
     */
    protected abstract fun getPriceText(b: ViewBinding): TextView


    // 5) Billing callbacks
    protected abstract fun onBillingStateLoaded(state: SubscriptionData)

    // ---------------------------------------------------------------------
    // INIT
    // ---------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be set before any later step, because every view getter below receives it.
        binding = inflateBinding()
        setContentView(binding?.root)

        AnalyticsEvents.registerTagEvent(EVENT_PREMIUM_SHOWN)
        // Stores the current time under "spsTime"; initPlanSelection writes the same key again a
        // moment later.
        TinyDB.getInstance(this).putLong("spsTime", System.currentTimeMillis())

        fromMainScreen = intent.getBooleanExtra("isFromMainScreen", false)
        fromWifiController = intent.getBooleanExtra("isFromWifiController", false)

        setTheme(R.style.DefaultInterTheme)

        // The coroutine is dispatched on Dispatchers.Main rather than run at once, so the first
        // billing emission is applied only after onCreate returns. The default selection made in
        // initPlanSelection therefore runs while this class's product fields are still null.
        observeBillingState()
        scheduleShowCloseButton()
        initPlanSelection()
    }

    // ---------------------------------------------------------------------
    // CLOSE BUTTON
    // ---------------------------------------------------------------------
    private fun scheduleShowCloseButton() {
        // The close button appears 2000 ms after onCreate. If binding is null when the delay ends,
        // nothing is shown.
        Handler(Looper.getMainLooper()).postDelayed(
            { showCloseButton() },
            2000
        )
    }

    private fun showCloseButton() {
        binding?.let {
            getCloseButton(it).animateVisibility(true)
        }
    }

    // ---------------------------------------------------------------------
    // INITIAL PLAN SELECTION
    // ---------------------------------------------------------------------
    protected open fun initPlanSelection() {
        // Without a binding, no listeners are wired and no plan is selected.
        binding ?: return

        TinyDB.getInstance(this).putLong("spsTime", System.currentTimeMillis())

        bindClickListeners()

        // default = monthly
        updateSubscriptionUi(true, monthlySubType)
    }

    /**
     * Wires all base click listeners. Subclasses can override to add more.
     */
    protected open fun bindClickListeners() {
        val b = binding ?: return

        // The purchase listener is wired in its own open method, so a subclass can replace only
        // the purchase behaviour.
        bindPurchaseListener()

        // Each listener takes its view from the same binding, so these getters must return views
        // that belong to that binding's layout.
        getCloseButton(b).setOnClickListener { v: View -> onCloseClick(v) }
        getMonthlyContainer(b).setOnClickListener { v: View -> onMonthlyClick(v) }
        getYearlyContainer(b).setOnClickListener { v: View -> onYearlyClick(v) }
        getWeeklyContainer(b).setOnClickListener { v: View -> onWeeklyClick(v) }

        getPolicyButton(b).setOnClickListener { v: View -> onPolicyClick(v) }
        getTermsButton(b).setOnClickListener { v: View -> onTermsClick(v) }
        getSubsDetailButton(b).setOnClickListener { v: View -> onSubsDetailClick(v) }
    }

    protected open fun bindPurchaseListener() {
        val b = binding ?: return
        getPurchaseButton(b).setOnClickListener { v: View -> onPurchaseClick(v) }
    }

    // ---------------------------------------------------------------------
    // CLICK HANDLERS
    // ---------------------------------------------------------------------
    private fun onCloseClick(v: View) {
        // The event is registered before closeScreen, which may finish the activity or show an ad.
        AnalyticsEvents.registerTagEvent(EVENT_CLOSE_SHOWN)
        closeScreen()
    }

    /**
     * Each plan click runs the full selection again: it registers the per-plan event, sets the
     * product, refreshes the price and moves the highlight.
     */
    private fun onMonthlyClick(v: View) {
        updateSubscriptionUi(true, monthlySubType)
    }

    private fun onYearlyClick(v: View) {
        updateSubscriptionUi(true, yearlySubType)
    }

    private fun onWeeklyClick(v: View) {
        updateSubscriptionUi(true, weeklySubType)
    }

    private fun onPolicyClick(v: View) {
        v.disableTemporarily()
        PremiumChecker.openPolicy(this)
        AnalyticsEvents.registerTagEvent(EVENT_POLICY)
    }

    private fun onTermsClick(v: View) {
        v.disableTemporarily()
        PremiumChecker.openTerms(this)
        AnalyticsEvents.registerTagEvent(EVENT_TERMS)
    }

    private fun onSubsDetailClick(v: View) {
        v.disableTemporarily()
        SubsDetailDialog(this).show()
        AnalyticsEvents.registerTagEvent(EVENT_SUBS_DETAIL)
    }

    private fun onPurchaseClick(v: View) {
        v.disableTemporarily()
        // With nothing selected, the tap does nothing.
        val details = selectedProductDetails ?: return
        // when compares with equals, in the order monthly, weekly, yearly. If the selected product
        // is none of the six stored objects, no branch matches and no purchase flow starts.
        when (details) {
            monthlyOffer, monthlyProduct ->
                getBillingController().launchPurchaseFlow(details, null, this, "monthly-sub-topic")

            weeklyOffer, weeklyProduct ->
                getBillingController().launchPurchaseFlow(details, null, this, "weekly-sub-topic")

            yearlyOffer, yearlyProduct ->
                getBillingController().launchPurchaseFlow(details, null, this, "rv-remote-annual-subcription-plan")
        }
    }

    // ---------------------------------------------------------------------
    // INTERSTITIAL AD
    // ---------------------------------------------------------------------
    /**
     * Shows the interstitial ad, then continues with [navigateToHome].
     */
    protected open fun showInterstitialAd() {
        // Any exception while reading or showing the ad slot falls through to navigateToHome, so
        // the user still leaves the paywall.
        try {
            val slot = getAppDataProvider().appRepository.remoteAdSlot
            // With no loaded ad in the repository, the screen navigates straight away.
            if (slot != null) {
                slot.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    // Dismissed and failed-to-show both clear the ad state through onAdFinished before navigating.
                    override fun onAdDismissedFullScreenContent() = onAdFinished()
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdFinished()

                    // Shown marks the remote as ready and navigates home after a 250 ms delay.
                    override fun onAdShowedFullScreenContent() {
                        // The flag is set to true while the ad is showing; onAdFinished sets it
                        // back to false.
                        getAppDataProvider().appRepository.isRemoteActive = true

                        // Navigation is posted 250 ms after the ad appears, so it does not wait
                        // for the ad to be dismissed.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { navigateToHome() },
                            250
                        )
                    }
                })
                slot.show(this)
            } else {
                navigateToHome()
            }
        } catch (_: Exception) {
            navigateToHome()
        }
    }

    // ---------------------------------------------------------------------
    // CLOSE FLOW
    // ---------------------------------------------------------------------
    protected open fun closeScreen() {
        // From the wifi controller, the caller receives RESULT_OK, and no ad or navigation takes
        // place.
        if (fromWifiController) {
            setResult(RESULT_OK)
            finish()
            return
        }

        // From the main screen the paywall simply finishes. From any other entry point the ad flow
        // runs, and its callbacks or fallbacks end in navigateToHome.
        if (fromMainScreen) {
            finish()
        } else {
            showInterstitialAd()
        }
    }

    protected open fun onAdFinished() {
        // The slot is cleared so the same ad is not shown again, and subState is set to true
        // before navigating.
        val app = getAppDataProvider().appRepository
        app.isRemoteActive = false
        app.remoteAdSlot = null
        getAppDataProvider().subState.value = true
        navigateToHome()
    }

    protected open fun navigateToHome() {
        if (!fromMainScreen) {
            // If onboarding has not been displayed, the next screen is ExploreFeaturesActivity;
            // otherwise it is HomeActivity. finish removes the paywall from the back stack in both
            // cases.
            val i = if (!this.isOnBoardingDisplayed()) {
                Intent(this, ExploreFeaturesActivity::class.java)
            } else {
                Intent(this, HomeActivity::class.java)
            }
            startActivity(i)
            finish()
        } else {
            finish()
        }
    }

    // ---------------------------------------------------------------------
    // SUBSCRIPTION UI
    // ---------------------------------------------------------------------
    protected open fun updateSubscriptionUi(enabled: Boolean, subscriptionType: String) {
        // A call with enabled false changes nothing, including the analytics event and the
        // selection.
        if (!enabled) return
        DebugLog.log("updateUiBtn: $subscriptionType")

        // The event name comes from the key: a key K produces "PremiumScr_btnK_CLK".
        AnalyticsEvents.registerTagEvent("PremiumScr_btn${subscriptionType}_CLK")

        // The selected product is set before the view lookups, so it is already updated if the
        // unknown-key branch below throws.
        selectedProductDetails = getProductDetailsForType(subscriptionType)

        // Throws a NullPointerException if binding is null, unlike the other methods, which return
        // early.
        val b = binding!!
        val selectedView: View

        val productVarName: String
        val billingPeriod: String

        // The billing periods are ISO 8601 durations (one month, one year, one week); they pick
        // the matching pricing phase in getFormattedPrice and getTrialText. Any key that matches
        // none of the three throws IllegalArgumentException.
        when (subscriptionType) {
            monthlySubType -> {
                selectedView = getMonthlyContainer(b)
                productVarName = "monthlyProductDetails"
                billingPeriod = "P1M"
            }

            yearlySubType -> {
                selectedView = getYearlyContainer(b)
                productVarName = "yearlyProductDetails"
                billingPeriod = "P1Y"
            }

            weeklySubType -> {
                selectedView = getWeeklyContainer(b)
                productVarName = "weeklyProductDetails"
                billingPeriod = "P1W"
            }

            else -> throw IllegalArgumentException("Unknown subscription type: $subscriptionType")
        }

        // The unselected list holds the other two containers and gets the inactive background.
        val unselectedViews = when (subscriptionType) {
            monthlySubType -> listOf(getYearlyContainer(b), getWeeklyContainer(b))
            yearlySubType -> listOf(getMonthlyContainer(b), getWeeklyContainer(b))
            weeklySubType -> listOf(getYearlyContainer(b), getMonthlyContainer(b))
            else -> emptyList()
        }

        val priceView = getPriceText(b)

        // With no product, or a product without subscription offer details, the price text keeps
        // its previous value.
        selectedProductDetails?.let { pd ->
            val monthlyConvert = pd.subscriptionOfferDetails ?: return@let
            val monthlyPrice: String? = getFormattedPrice(monthlyConvert, billingPeriod)
            // A fixed fallback string is used when getFormattedPrice returns null. getTrialText
            // then builds the final text from it.
            var formattedPrice = monthlyPrice ?: "Rs 7,000"
            formattedPrice = getTrialText(pd, billingPeriod, formattedPrice, productVarName)

            priceView.text = formattedPrice
        }

        // Besides swapping backgrounds, this records currentSubType and assigns
        // selectedProductDetails again from the product passed in.
        highlightSelectedPlan(
            selectedContainer = selectedView,
            unselectedContainers = unselectedViews,
            subscriptionType = subscriptionType,
            product = selectedProductDetails
        )
    }

    // ---------------------------------------------------------------------
    // BILLING STATE SYNC
    // ---------------------------------------------------------------------
    // Combines the billing flows into one SubscriptionData and applies every emission.
    protected open fun observeBillingState() {
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Any exception ends the observation for the rest of the screen's life and is only
        // printed.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val pm = getBillingController().purchaseManager

                // combine emits only after each of its five flows has emitted at least once, and
                // then again whenever any of them emits. Each result is a new SubscriptionData
                // whose unused positions are null.
                val flow1: Flow<SubscriptionData> = combine(
                    pm.purchaseUpdatesFlow,
                    pm.purchaseHistoryFlow,
                    pm.monthlySubFlow,
                    pm.annualPlanFlow,
                    pm.inAppProductFlow
                ) { products,
                    otherProducts,
                    offerProduct: ProductDetails?,
                    discountedYearlyOffer: ProductDetails?,
                    discountedMonthlyOffer: ProductDetails? ->


                    SubscriptionData(
                        products,
                        otherProducts,
                        null,
                        offerProduct,
                        discountedYearlyOffer,
                        discountedMonthlyOffer,
                        null,
                        null,
                        null,
                        null
                    )
                }

                // The second stage adds the weekly product and the discounted one-time product, so
                // an emission also needs a value from both of these flows.
                val flow2: Flow<SubscriptionData> = combine(
                    flow1,
                    pm.weeklySubFlow,
                    pm.inAppProduct50Flow
                ) {
                        state: SubscriptionData,
                        weeklyProductDetails: ProductDetails?,
                        oneTimeProductDetailsDisc: ProductDetails?
                    ->

                    state.weeklyProductDetails = weeklyProductDetails
                    // copy returns a new instance, which carries the weekly field set on the line
                    // above along with the discounted one-time product.
                    state.copy(
                        discountedOneTimeProductDetails = oneTimeProductDetailsDisc
                    )
                }

                // The third stage adds the three discounted subscription products. An emission
                // from any of the nine underlying flows produces a new state here.
                val fullFlow: Flow<SubscriptionData> = combine(
                    flow2,
                    pm.weeklySubDiscountFlow,
                    pm.monthlySubDiscountFlow,
                    pm.annualPlanDiscountFlow
                ) {
                        state: SubscriptionData,
                        weeklyProductDetailsDisc: ProductDetails?,
                        monthlyProductDetailsDisc: ProductDetails?,
                        yearlyProductDetailsDisc: ProductDetails? ->

                    state.weeklyProductDetailsDiscounted = weeklyProductDetailsDisc
                    state.monthlyProductDetailsDiscounted = monthlyProductDetailsDisc
                    state.yearlyProductDetailsDiscounted = yearlyProductDetailsDisc

                    // copy makes a new instance that carries the three fields just set.
                    state.copy()
                }

                // collect suspends for as long as the scope lives, so applyBillingState runs once
                // for each combined emission, one at a time.
                fullFlow.collect { state: SubscriptionData ->
                    applyBillingState(state)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun applyBillingState(state: SubscriptionData) {
        // The flags are written off the main thread. "isSubscribed" is true only when the
        // purchases list is non-null and non-empty, and "OneTimePurchased" follows the same rule
        // for one-time purchases.
        withContext(Dispatchers.IO) {
            TinyDB.getInstance(this@PaywallActivity)
                .putBoolean("isSubscribed", !state.purchases.isNullOrEmpty())
            TinyDB.getInstance(this@PaywallActivity)
                .putBoolean("OneTimePurchased", !state.purchasesOneTime.isNullOrEmpty())
        }

        // This may finish the activity or start HomeActivity. The assignments below still run for
        // this emission.
        handleSubscriptionStatus()

        // Only non-null values replace the cached products, so a later emission with a missing
        // product keeps the earlier one.
        state.yearlyProductDetails?.let {
            yearlyProduct = it
        }
        state.monthlyProductDetails?.let { monthlyProduct = it }

        state.weeklyProductDetails?.let { weeklyProduct = it }

        state.yearlyProductDetailsDiscounted?.let { yearlyOffer = it }

        state.monthlyProductDetailsDiscounted?.let { monthlyOffer = it }

        state.weeklyProductDetailsDiscounted?.let { weeklyOffer = it }

        // Every emission resets the selection to the monthly product, using monthlyProduct when
        // the subclass lookup returns null, whichever plan was chosen before.
        selectedProductDetails =
            getProductDetailsForType(monthlySubType) ?: monthlyProduct
        onBillingStateLoaded(state)
    }

    // ---------------------------------------------------------------------
    // SUBSCRIPTION STATUS
    // ---------------------------------------------------------------------
    protected open fun handleSubscriptionStatus() {
        // A premium user leaves the paywall here. From the main screen the live premium flag is
        // set and the activity finishes; otherwise HomeActivity is started with
        // FLAG_ACTIVITY_CLEAR_TASK.
        if (PremiumChecker.isPremium(this)) {
            if (fromMainScreen) {
                val app = getAppDataProvider().appRepository
                app.premiumStateLive.value = true
                finish()
            } else {
                val i = Intent(this, HomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(i)
                finish()
            }
        } else {
            // A user who is not premium stays on the paywall, and the live premium flag is set to
            // false.
            getAppDataProvider().appRepository.premiumStateLive.value = false
        }
    }

    // ---------------------------------------------------------------------
    // HIGHLIGHT PLAN
    // ---------------------------------------------------------------------
    protected fun highlightSelectedPlan(
        selectedContainer: View,
        unselectedContainers: List<View>,
        subscriptionType: String,
        product: ProductDetails?
    ) {
        // A new drawable is loaded for each call, so the selected and unselected containers do not
        // share a background instance.
        selectedContainer.background =
            ContextCompat.getDrawable(this, R.drawable.bg_plan_active)

        for (v in unselectedContainers) {
            v.background =
                ContextCompat.getDrawable(this, R.drawable.bg_plan)
        }

        // currentSubType is written here and nowhere else in the class, so it reflects the last
        // highlighted plan, not the resets made in applyBillingState.
        currentSubType = subscriptionType
        selectedProductDetails = product
    }
}
