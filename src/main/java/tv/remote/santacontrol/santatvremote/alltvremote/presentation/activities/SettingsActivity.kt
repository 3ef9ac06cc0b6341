/*
 * Shows the settings list, sends each tap to its action, and keeps the stored premium flags in
 * step with billing data. onCreate inflates the view and builds the RecyclerView and adapter. It
 * then calls observePurchases, whose collectors run on lifecycleScope. Purchase updates and
 * history are combined and written to TinyDB as two booleans. checkSubscriptionStatus then drops a
 * leading InAppItem when premium and pushes the result into premiumStateLive. A second collector
 * caches the one-time product details and inserts a priced InAppItem at the top for non-premium
 * users; tapping it starts the purchase flow with those cached details.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import app.adapters.SettingsAdapter
import app.analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import app.binding.SettingsBinding
import app.dialog.HelpBottomSheet
import activityutil.runIfActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.remote.ui2.DebugLog
import org.koin.android.viewmodel.ext.android.viewModel
import com.notifications.firebase.utils.TinyDB
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity
import ads.PremiumChecker
import app.casting.BillingViewModel
import app.casting.RemoteViewModel

class SettingsActivity : AppCompatActivity() {


    /**
     * Nullable and read through safe calls everywhere; it is assigned in onCreate before the list
     * is built.
     */
    var binding: SettingsBinding? = null
    val billingViewModel: RemoteViewModel by viewModel()
    var settingsAdapter: SettingsAdapter? = null
    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. The activity is recreated only when the result is RESULT_OK and the
     * "LanguageChanged" extra is true.
     */
    val languageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A null data Intent makes the safe call yield null, which is not true, so nothing
            // happens.
            if (data?.getBooleanExtra("LanguageChanged", false) == true) {
                recreate()
            }
        }
    }
    val settingsViewModel: BillingViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        AnalyticsEvents.registerTagEvent("SettingScr_Shown")
        binding?.backButton?.setOnClickListener {
            finish()
        }
        setupRecyclerView()
        // Only exceptions thrown while launching the collectors are caught and printed here;
        // failures inside the coroutines happen later, outside this try.
        try {
            observePurchases()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView(){
        // Records gesture direction from the down point: a move with dx 10 and dy 30 sets
        // isScrollingVertical to true, and up or cancel resets it.
        binding?.settingsRecyclerView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private var startX = 0f
            private var startY = 0f
            private var isScrollingVertical = false

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = e.x
                        startY = e.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = e.x
                        val y = e.y
                        val dx = Math.abs(x - startX)
                        val dy = Math.abs(y - startY)

                        isScrollingVertical = dy > dx
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isScrollingVertical = false
                    }
                }
                // Always returning false means the RecyclerView and its rows keep handling every
                // touch.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        binding?.settingsRecyclerView?.layoutManager = LinearLayoutManager(this)
        settingsAdapter = SettingsAdapter(this, object : SettingsAdapter.SettingClickListener {
            override fun onSettingSelected(option: SettingsAdapter.SettingsOption) {
                when (option) {
                    SettingsAdapter.SettingsOption.RemoteWebsite -> PremiumChecker.openRemoteWebsite(this@SettingsActivity)
                    SettingsAdapter.SettingsOption.HowToUse -> startActivity(Intent(this@SettingsActivity, TroubleshootActivity::class.java) )
                    SettingsAdapter.SettingsOption.PrivacyPolicy -> PremiumChecker.openPolicy(this@SettingsActivity)
                    SettingsAdapter.SettingsOption.Rate -> PremiumChecker.rateApp(this@SettingsActivity)
                    SettingsAdapter.SettingsOption.Share -> PremiumChecker.shareApp(this@SettingsActivity)
                    SettingsAdapter.SettingsOption.LanguageSelection -> {
                        Intent(this@SettingsActivity, LanguageConfigActivity::class.java).apply {
                            putExtra("isFromMainScreen", true)
                            // Launched through languageLauncher so the returned result reaches the
                            // recreate check above.
                            languageLauncher.launch(this)
                        }
                    }

                    SettingsAdapter.SettingsOption.Guide -> {
                        HelpBottomSheet.getInstance().show(supportFragmentManager,"")
                    }
                    SettingsAdapter.SettingsOption.InApp -> {
                        // Null until inAppProductFlow has delivered a non-null product, in which
                        // case the tap does nothing.
                        val purchaseData = getOneTimePurchaseDetail()
                        if (purchaseData != null) {
                            settingsViewModel.launchPurchaseFlow(purchaseData, null, this@SettingsActivity)
                        }
                    }

                    SettingsAdapter.SettingsOption.Payment -> {
                        // Starts the purchase collectors again via refreshPurchases, then opens
                        // the store's subscription page.
                        refreshPurchases()
                        openSubscriptionManagement()
                    }
                }
            }
        })
        binding?.settingsRecyclerView?.adapter = settingsAdapter
    }


    private fun refreshPurchases() {
        observePurchases()
    }

    private fun observePurchases() {
        // combine emits only after both flows have produced a value, then again on each update
        // from either. collectLatest cancels an unfinished block when a newer pair arrives.
        lifecycleScope.launch(Dispatchers.Main) {
            combine(
                settingsViewModel.purchaseManager.purchaseUpdatesFlow,
                settingsViewModel.purchaseManager.purchaseHistoryFlow
            ) { subs, otp ->
                Pair(subs, otp) // helper pair
            }.collectLatest { (subs, otp) ->
                DebugLog.log("purchasesListttt subscriptions: ${subs?.size}, one-time: ${otp?.size}")

                // A null or empty list stores false; one or more entries stores true.
                val hasSubscription = !subs.isNullOrEmpty()
                TinyDB.getInstance(this@SettingsActivity).putBoolean("isSubscribed", hasSubscription)

                val hasOneTime = !otp.isNullOrEmpty()
                TinyDB.getInstance(this@SettingsActivity).putBoolean("OneTimePurchased", hasOneTime)

                // The two flags are stored before updateSubscriptionState and isPremium are
                // called.
                updateSubscriptionState()

                val isPremiumFinal = PremiumChecker.isPremium(this@SettingsActivity)
                billingViewModel.appRepository.premiumStateLive.value = isPremiumFinal
            }
        }


        // Runs in its own coroutine so it does not wait behind the combined collector above.
        lifecycleScope.launch(Dispatchers.Main) {
            settingsViewModel.purchaseManager.inAppProductFlow.collect { purchaseData ->
                onOneTimePurchaseUpdate(purchaseData)
            }
        }
    }

    private fun checkSubscriptionStatus() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (PremiumChecker.isPremium(this@SettingsActivity)) {
                    // Only position 0 is inspected, so an InAppItem is removed only when it is
                    // first in the list.
                    val firstItem = settingsAdapter?.items?.firstOrNull()
                    if (firstItem is SettingsAdapter.InAppItem) {
                        settingsAdapter?.items?.removeAt(0)
                        settingsAdapter?.notifyItemRemoved(0)
                    }
                    billingViewModel.appRepository.premiumStateLive.value = true
                }else{
                    billingViewModel.appRepository.premiumStateLive.value = false
                }
            }
            catch (e: Exception){

            }
        }
    }

    private fun addPurchaseItem(
        localActivity: SettingsActivity,
        purchaseData: ProductDetails,
        it: Activity?
    ) {
        // Skips everything when the first row is already an InAppItem, so repeated product
        // emissions do not add duplicates.
        var currentData = localActivity.settingsAdapter?.items?.firstOrNull()
        if (currentData !is SettingsAdapter.InAppItem) {
            val title = getString(R.string.subscribe_yearly)
            // If oneTimePurchaseOfferDetails is null, the string template inserts the text "null"
            // where the price would be.
            val subtitle =
                "${purchaseData.oneTimePurchaseOfferDetails?.formattedPrice}/- (${
                    getString(R.string.and_enjoy_all_functions_without_ads)
                })"
            val inAppItem = SettingsAdapter.InAppItem(
                title = title,
                description = subtitle,
                iconRes = R.drawable.ic_premium,
                option = SettingsAdapter.SettingsOption.InApp
            )
            currentData = inAppItem
            // The item is built either way but inserted only for non-premium users;
            // scrollToPosition(0) runs in both cases.
            if (!PremiumChecker.isPremium(localActivity)) {
                localActivity.settingsAdapter?.items?.add(0, currentData)
                localActivity.settingsAdapter?.notifyItemInserted(0)
            }
            binding?.settingsRecyclerView?.scrollToPosition(0)
        }
    }

    private var oneTimePurchaseDetail: ProductDetails? = null
    private fun updateSubscriptionState() {
        checkSubscriptionStatus()


    }

    var isProcessing = false
    private fun handleOneTimePurchase(data: ProductDetails) {
        // The price string is compared with ""; a null value is not equal to "" and so also
        // passes.
        val purchaseToken = data.oneTimePurchaseOfferDetails?.formattedPrice
        if (purchaseToken != "") {
            isProcessing = true
            // addPurchaseItem receives this activity and the lambda's it argument. Its body uses
            // only the activity and the product details.
            this.runIfActive {
                addPurchaseItem(this,data,it)
            }
            isProcessing = true
        }
    }

    private fun onOneTimePurchaseUpdate(data: ProductDetails?) {
        data?.let { purchaseData ->
            oneTimePurchaseDetail = purchaseData
            Log.d("BillingClient", "premiumOpsCheckValueOneTimePurchase: $purchaseData")
            lifecycleScope.launch(Dispatchers.Main) {
                handleOneTimePurchase(purchaseData)
            }
        }
    }

    private fun getOneTimePurchaseDetail(): ProductDetails? {
        return oneTimePurchaseDetail
    }



    /**
     * Opens the subscription page with an ACTION_VIEW Intent. If startActivity throws, for example
     * when no app can handle it, the same address is passed to PremiumChecker.openUrl. A second
     * failure is printed and ignored.
     */
    fun openSubscriptionManagement() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/account/subscriptions")

            startActivity(intent)
        }catch (e: Exception){
            try {
                e.printStackTrace()
                PremiumChecker.openUrl(
                    context = this@SettingsActivity,
                    url = "https://play.google.com/store/account/subscriptions"
                )
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * Adds nothing beyond the superclass call; purchase state is refreshed by the collectors
     * started in onCreate, not on resume.
     */
    override fun onResume() {
        super.onResume()
    }




}
