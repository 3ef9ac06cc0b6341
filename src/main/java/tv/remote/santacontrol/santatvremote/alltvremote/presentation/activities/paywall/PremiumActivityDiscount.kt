/*
 * Shows the time-limited discount paywall and also starts a countdown. Like the standard paywall,
 * it wires PaywallActivity's view lookups to CountdownItemBinding and injects the same view
 * models, but it uses the discount product ids. On billing data, it shows each plan's full price
 * struck through beside its discounted price, along with the percentage saved. A discount product
 * id maps to the inherited offer details rather than the plain products. The countdown length is
 * read from TinyDB under the key that key() exposes.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall

import android.os.Bundle
import app.analytics2.getDiscountPercentage
import app.analytics2.updateSubscriptionUI
import app.binding.CountdownItemBinding
import app.casting.BillingViewModel
import app.casting.RemoteViewModel
import app.remote.ui2.DebugLog
import billing.SubscriptionData
import com.android.billingclient.api.ProductDetails
import com.notifications.firebase.utils.TinyDB
import org.koin.android.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBinding

class PremiumActivityDiscount : PaywallActivity<CountdownItemBinding>() {

    /**
     * The casts mean that only a CountdownItemBinding, as made by inflateBinding, may be passed;
     * any other binding type throws ClassCastException.
     */
    override fun getCloseButton(binding: ViewBinding) = closeView(binding as CountdownItemBinding)
    override fun getMonthlyContainer(binding: ViewBinding) = monthlyView(binding as CountdownItemBinding)
    override fun getYearlyContainer(binding: ViewBinding) = yearlyView(binding as CountdownItemBinding)
    override fun getWeeklyContainer(binding: ViewBinding) = weeklyView(binding as CountdownItemBinding)
    override fun getPriceText(binding: ViewBinding) = freeTrialView(binding as CountdownItemBinding)
    override fun getPurchaseButton(binding: ViewBinding) = startTrialView(binding as CountdownItemBinding)
    override fun getPolicyButton(binding: ViewBinding) = policyView(binding as CountdownItemBinding)
    override fun getTermsButton(binding: ViewBinding) = termsView(binding as CountdownItemBinding)
    override fun getSubsDetailButton(binding: ViewBinding) = subsDetailsView(binding as CountdownItemBinding)
    protected open fun closeView(binding: CountdownItemBinding) = binding.btnClose
    protected open fun monthlyView(binding: CountdownItemBinding) = binding.clMonthly
    protected open fun yearlyView(binding: CountdownItemBinding) = binding.clYearly
    protected open fun weeklyView(binding: CountdownItemBinding) = binding.clWeekly

    protected open fun freeTrialView(binding: CountdownItemBinding) = binding.txtFreetrial
    protected open fun startTrialView(binding: CountdownItemBinding) = binding.btnStarttrail
    protected open fun policyView(binding: CountdownItemBinding) = binding.btnPrivacypolicy
    protected open fun termsView(binding: CountdownItemBinding) = binding.btnTermsofuse
    protected open fun subsDetailsView(binding: CountdownItemBinding) = binding.btnSubsdetails

    /**
     * Koin supplies both view models lazily, and each view model type is inferred from its
     * declared property type.
     */
    private val remoteViewModel: RemoteViewModel by viewModel()
    private val billingViewModel: BillingViewModel by viewModel()

    override fun getAppDataProvider() = remoteViewModel
    override fun getBillingController() = billingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The _disc ids are set before super.onCreate so the base class sees them during its own
        // setup. getProductDetailsForType keys on the same strings.
        monthlySubType = "tv_remote_monthly_sub_disc"
        yearlySubType = "tv_remote_anual_subscription_plan_disc"
        weeklySubType = "tv_remote_weekly_sub_disc"
        super.onCreate(savedInstanceState)
        // The countdown starts only after super.onCreate has run, and only if binding is non-null
        // at that point.
        binding?.let {
            // When nothing is saved under COUNTDOWN_KEY, the default is 30 * 60 * 1000 =
            // 1,800,000, and that value is what countdownView.start receives.
            val startTime = TinyDB.getInstance(this).getLong(COUNTDOWN_KEY, 30 * 60 * 1000L)
            DebugLog.log("PremiumActivityDiscountstartTime totalSeconds ${30 * 60 * 1000L}")
            DebugLog.log("PremiumActivityDiscountstartTime $startTime")
            it.countdownView.start(startTime)
        }
    }

    override fun inflateBinding(): CountdownItemBinding {
        return CountdownItemBinding.inflate(layoutInflater)
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        private const val PREFS_NAME = "timer_prefs"
        private const val COUNTDOWN_KEY = "COUNTDOWN_TIMER"
        /**
         * Exposes the preference key so that other code can read or write the same countdown
         * entry.
         */
        fun key(): String = COUNTDOWN_KEY
    }

    /**
     * Each plan's full and discounted prices share one progress bar: progressBar2 for weekly,
     * progressBar1 for monthly and progressBar3 for yearly.
     */
    override fun onBillingStateLoaded(data: SubscriptionData) {
        binding?.let { b ->
            // Non-offer products (product details only)
            updateSubscriptionUI(data.weeklyProductDetails, "P1W", b.valueText12, b.progressBar2, b.txtFreetrial, "monthlyProductDetails", strikeThrough = true)
            updateSubscriptionUI(data.monthlyProductDetails, "P1M", b.valueText11, b.progressBar1, b.txtFreetrial, "monthlyProductDetails", strikeThrough = true)
            updateSubscriptionUI(data.yearlyProductDetails, "P1Y", b.valueText13, b.progressBar3, b.txtFreetrial, "yearlyProductDetails", strikeThrough = true)

            // Offer products (discounted details)
            updateSubscriptionUI(data.weeklyProductDetailsDiscounted, "P1W", b.valueText19, b.progressBar2, b.txtFreetrial, "monthlyProductDetails")
            updateSubscriptionUI(data.monthlyProductDetailsDiscounted, "P1M", b.valueText18, b.progressBar1, b.txtFreetrial, "monthlyProductDetails")
            updateSubscriptionUI(data.yearlyProductDetailsDiscounted, "P1Y", b.valueText20, b.progressBar3, b.txtFreetrial, "yearlyProductDetails")

            // Discount percentages
            b.valueText16.text = getDiscountPercentage(data.weeklyProductDetails, data.weeklyProductDetailsDiscounted, "P1W")
            b.valueText15.text = getDiscountPercentage(data.monthlyProductDetails, data.monthlyProductDetailsDiscounted, "P1M")
            b.valueText17.text = getDiscountPercentage(data.yearlyProductDetails, data.yearlyProductDetailsDiscounted, "P1Y")
        }
    }

    override fun getProductDetailsForType(subscriptionType: String): ProductDetails? {
        // Maps a discount id to the inherited offer details; for example,
        // "tv_remote_weekly_sub_disc" gives weeklyOffer, while the non-discount ids fall to else
        // and give null.
        return when (subscriptionType) {
            "tv_remote_weekly_sub_disc" -> weeklyOffer
            "tv_remote_monthly_sub_disc" -> monthlyOffer
            "tv_remote_anual_subscription_plan_disc" -> yearlyOffer
            else -> null
        }
    }
}
