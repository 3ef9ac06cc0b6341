/*
 * Shows the standard subscription paywall by mapping PaywallActivity's generic view lookups onto
 * the views of PremiumPaywallBinding. It supplies Koin-injected view models as the app-data and
 * billing sources, and it names the weekly, monthly and yearly product ids. When billing data
 * arrives, it fills each plan's price and progress views. It also maps a product id back to the
 * product details inherited from the base class.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall

import android.os.Bundle
import app.analytics2.getDiscountPercentage
import app.analytics2.updateSubscriptionUI
import app.binding.PremiumPaywallBinding
import app.casting.BillingViewModel
import app.casting.RemoteViewModel
import billing.SubscriptionData
import com.android.billingclient.api.ProductDetails
import org.koin.android.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBinding

class PremiumActivity : PaywallActivity<PremiumPaywallBinding>() {

    /**
     * Each generic getter casts the ViewBinding to PremiumPaywallBinding, so it must receive the
     * binding made by inflateBinding; any other binding type throws ClassCastException.
     */
    override fun getCloseButton(binding: ViewBinding) = closeView(binding as PremiumPaywallBinding)
    override fun getMonthlyContainer(binding: ViewBinding) = monthlyView(binding as PremiumPaywallBinding)
    override fun getYearlyContainer(binding: ViewBinding) = yearlyView(binding as PremiumPaywallBinding)
    override fun getWeeklyContainer(binding: ViewBinding) = weeklyView(binding as PremiumPaywallBinding)
    override fun getPriceText(binding: ViewBinding) = freeTrialView(binding as PremiumPaywallBinding)
    override fun getPurchaseButton(binding: ViewBinding) = startTrialView(binding as PremiumPaywallBinding)
    override fun getPolicyButton(binding: ViewBinding) = policyView(binding as PremiumPaywallBinding)
    override fun getTermsButton(binding: ViewBinding) = termsView(binding as PremiumPaywallBinding)
    override fun getSubsDetailButton(binding: ViewBinding) = subsDetailsView(binding as PremiumPaywallBinding)
    /**
     * These helpers pick the concrete views of the premium layout that the overridden getters
     * above return.
     */
    protected open fun closeView(binding: PremiumPaywallBinding) = binding.btnClose
    protected open fun monthlyView(binding: PremiumPaywallBinding) = binding.clMonthly
    protected open fun yearlyView(binding: PremiumPaywallBinding) = binding.clYearly
    protected open fun weeklyView(binding: PremiumPaywallBinding) = binding.clWeekly

    protected open fun freeTrialView(binding: PremiumPaywallBinding) = binding.txtFreetrial
    protected open fun startTrialView(binding: PremiumPaywallBinding) = binding.btnStarttrail
    protected open fun policyView(binding: PremiumPaywallBinding) = binding.btnPrivacypolicy
    protected open fun termsView(binding: PremiumPaywallBinding) = binding.btnTermsofuse
    protected open fun subsDetailsView(binding: PremiumPaywallBinding) = binding.btnSubsdetails

    /**
     * Koin resolves both view models lazily on first access, which in this class happens through
     * getAppDataProvider and getBillingController.
     */
    private val remoteViewModel: RemoteViewModel by viewModel<RemoteViewModel>()
    private val billingViewModel: BillingViewModel by viewModel<BillingViewModel>()

    override fun getAppDataProvider() = remoteViewModel
    override fun getBillingController() = billingViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        // The three product ids are set before super.onCreate so they already hold these values
        // while the base class's onCreate runs. They must match the keys in
        // getProductDetailsForType.
        monthlySubType = "tv_remote_monthly_sub"
        yearlySubType = "tv_remote_anual_subscription_plan"
        weeklySubType = "tv_remote_weekly_sub"
        super.onCreate(savedInstanceState)
    }
    override fun inflateBinding(): PremiumPaywallBinding {
        return PremiumPaywallBinding.inflate(layoutInflater)
    }

    /**
     * This runs only while binding is non-null. Each plan passes its product details with an ISO
     * 8601 billing period code (P1W is one week, P1M one month, P1Y one year) and its own price
     * and progress views, while all three share txtFreetrial.
     */
    override fun onBillingStateLoaded(data: SubscriptionData) {
        binding?.let { b ->
            updateSubscriptionUI(data.weeklyProductDetails, "P1W", b.txtWeeklyPrice, b.progressWeekly, b.txtFreetrial, "monthlyProductDetails")
            updateSubscriptionUI(data.monthlyProductDetails, "P1M", b.txtMonthlyPrice, b.progressMonthly, b.txtFreetrial, "monthlyProductDetails")
            updateSubscriptionUI(data.yearlyProductDetails, "P1Y", b.txtYearlyPrice, b.progressYearly, b.txtFreetrial, "yearlyProductDetails")
        }
    }

    /**
     * Maps a product id back to inherited product details; for example, "tv_remote_monthly_sub"
     * gives monthlyProduct, and any other string, including the discount ids, gives null.
     */
    override fun getProductDetailsForType(subscriptionType: String): ProductDetails? {
            return when (subscriptionType) {
                "tv_remote_weekly_sub" -> weeklyProduct
                "tv_remote_monthly_sub" -> monthlyProduct
                "tv_remote_anual_subscription_plan" -> yearlyProduct
                else -> null
            }
        }
}
