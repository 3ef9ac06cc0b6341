/*
 * Shows the app's settings screen as a list and routes each tapped option to a purchase flow, a
 * help screen, a language picker, a web page or a share or rate action. It also watches billing
 * data and keeps the list and the stored premium flags in step with it. Once view creation has
 * built the list, a config flag decides whether billing is observed. Purchase updates then write
 * two flags to TinyDB, recheck premium status and publish it to the shared repository's
 * premiumStateLive. Product details arriving from the in-app flow add a priced one-time-purchase
 * row at the top of the list when the user is not premium.
 */
package app.calnedex

import activityutil.runIfAttached
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SettingsAdapter
import app.analytics2.AnalyticsEvents
import app.binding.FragmentSettingsBinding
import app.casting.BillingViewModel
import app.casting.RemoteViewModel
import app.dialog.HelpBottomSheet
import app.remote.ui2.DebugLog
import ads.PremiumChecker
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import com.notifications.firebase.utils.TinyDB
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.LanguageConfigActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity

class SettingsFragment : Fragment() {

    /**
     * Resolved through Koin with the host activity as owner, so it is the activity's instance, not
     * one private to this fragment. It must first be read only after the fragment is attached, or
     * requireActivity throws.
     */
    val appViewModel: RemoteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(requireActivity()) }, RemoteViewModel::class, null)
    }
    /**
     * Set in onCreateView. Every use goes through a safe call, so code that runs without a view
     * does nothing instead of crashing.
     */
    var binding: FragmentSettingsBinding? = null
    var settingsAdapter: SettingsAdapter? = null

    val billingViewModel: BillingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(requireActivity()) }, BillingViewModel::class, null)
    }
    /**
     * Filled by handleOneTimePurchase. Until then, tapping the InApp row does nothing.
     */
    private var oneTimePurchaseDetail: ProductDetails? = null

    /**
     * Set to true by handleOneTimePurchase when it tries to add the in-app row.
     */
    var pendingRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is built before billing is observed, so the billing callbacks that edit it find
        // the adapter already in place.
        AnalyticsEvents.registerTagEvent("SettingScr_Shown")
        setupSettingsList()
        // Reading the ad configuration can throw. Catching it keeps the settings list usable and
        // just skips billing observation.
        try {
            if (appViewModel.appRepository.adConfiguration.subsConfigMetaData.toShow) {
                observeBillingState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupSettingsList() {

        // The whole setup is skipped when there is no view binding.
        binding?.let {
            it.recyclerView.addOnItemTouchListener(GestureListener())
            it.recyclerView.setLayoutManager(LinearLayoutManager(context))
            // The adapter is created only while an activity is present. Otherwise settingsAdapter
            // stays null and every later list edit does nothing.
            settingsAdapter = activity?.let { it1 ->
                SettingsAdapter(it1, object : SettingsAdapter.SettingClickListener {
                    override fun onSettingSelected(settingsOption: SettingsAdapter.SettingsOption) {
                        when (settingsOption) {
                            SettingsAdapter.SettingsOption.InApp -> {
                                // The purchase flow can start only after product details have
                                // arrived through inAppProductFlow.
                                oneTimePurchaseDetail?.let { detail ->
                                    activity?.let { hostActivity ->
                                        billingViewModel.launchPurchaseFlow(detail, null, hostActivity)
                                    }
                                }
                            }

                            SettingsAdapter.SettingsOption.HowToUse -> {
                                startActivity(
                                    Intent(
                                        activity,
                                        TroubleshootActivity::class.java
                                    )
                                )
                            }

                            SettingsAdapter.SettingsOption.RemoteWebsite -> {
                                context?.let { it1 ->
                                    PremiumChecker.openRemoteWebsite(it1)
                                }
                            }

                            SettingsAdapter.SettingsOption.LanguageSelection -> {
                                val intent = Intent(context, LanguageConfigActivity::class.java)
                                intent.putExtra("isFromMainScreen", true)
                                // The result comes back to languageLauncher, which may recreate
                                // the activity.
                                languageLauncher.launch(intent)
                            }

                            SettingsAdapter.SettingsOption.Guide -> {
                                HelpBottomSheet.getInstance()
                                    .show(childFragmentManager, "")
                            }
                            SettingsAdapter.SettingsOption.Payment -> {
                                // Each tap starts another set of billing collectors on
                                // lifecycleScope, alongside any already running, before the
                                // subscription page opens.
                                observeBillingState()
                                openSubscriptionManagement();
                            }
                            SettingsAdapter.SettingsOption.PrivacyPolicy -> {
                                context?.let { PremiumChecker.openPolicy(it) }
                            }
                            SettingsAdapter.SettingsOption.Rate -> {
                                context?.let { PremiumChecker.rateApp(it) }
                            }
                            SettingsAdapter.SettingsOption.Share -> {
                                context?.let { PremiumChecker.shareApp(it) }
                            }
                        }
                    }
                })
            }
            it.recyclerView.setAdapter(settingsAdapter)
        }
    }

    private fun observeBillingState() {
        lifecycleScope.launch(Dispatchers.Main) {
            // combine emits nothing until both flows have produced a value, then emits on every
            // later change. collectLatest cancels a block that is still running when a newer pair
            // arrives.
            combine(
                billingViewModel.purchaseManager.purchaseUpdatesFlow,
                billingViewModel.purchaseManager.purchaseHistoryFlow
            ) { subscriptions, oneTimePurchases ->
                subscriptions to oneTimePurchases
            }
                .collectLatest { (subscriptions, oneTimePurchases) ->

                    DebugLog.log("purchasesListttt subscriptions: ${subscriptions?.size}, one-time: ${oneTimePurchases?.size}")
                    // A null list counts as not subscribed. For example, one subscription stores
                    // true, and a null or empty list stores false.
                    TinyDB.getInstance(activity).putBoolean(
                        "isSubscribed",
                        subscriptions?.isNotEmpty() == true
                    )

                    TinyDB.getInstance(activity).putBoolean(
                        "OneTimePurchased",
                        oneTimePurchases?.isNotEmpty() == true
                    )
                    // The premium state is published twice: once by verifySubscriptionState in its
                    // own coroutine, and again just below from the same PremiumChecker result.
                    verifySubscriptionState()
                    if (!activity?.let { PremiumChecker.isPremium(it) }!!) {
                        appViewModel.appRepository.premiumStateLive.value = false

                    } else {
                        appViewModel.appRepository.premiumStateLive.value = true
                    }
                }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // This collector runs beside the combined one. Each product emission is handed to
            // handleOneTimePurchase, including null, which that method ignores.
            billingViewModel.purchaseManager.inAppProductFlow.collect { purchase ->
                handleOneTimePurchase(purchase)
            }
        }


    }

    /**
     * The details are stored even if the row is not added, so a row added later can still start
     * the purchase.
     */
    private fun handleOneTimePurchase(purchase: ProductDetails?) {
        if (purchase != null) {
            oneTimePurchaseDetail = purchase
            Log.d("BillingClient", "premiumOpsCheckValueOneTimePurchase: $purchase")
            lifecycleScope.launch(Dispatchers.Main) {
                if (purchase.oneTimePurchaseOfferDetails?.formattedPrice != "") {
                    pendingRefresh = true

                    // The host activity is supplied by runIfAttached.
                    runIfAttached { activity ->
                        addInAppPurchaseEntry(purchase, activity)
                    }
                    pendingRefresh = true
                }
            }
        }
    }
    private fun addInAppPurchaseEntry(purchaseDetail: ProductDetails, activity: Activity) {
        // The in-app row is only ever placed at index 0, so checking the first item is enough to
        // stop duplicates when the product flow emits again.
        val existingEntry = settingsAdapter?.items?.firstOrNull()
        if (existingEntry is SettingsAdapter.InAppItem) {
            return
        }

        val inAppTitle = getString(R.string.in_app_one_time_title)
        // For a formatted price of 2.99, the description reads "2.99/- (" followed by the
        // compliated string and ")".
        val inAppDescription = buildString {
            append(purchaseDetail.oneTimePurchaseOfferDetails?.formattedPrice)
            append("/-")
            append(" (")
            append(getString(R.string.compliated))
            append(')')
        }

        val inAppItem = SettingsAdapter.InAppItem(
            title = inAppTitle,
            description = inAppDescription,
            iconRes = R.drawable.inapppurchaseicon,
            option = SettingsAdapter.SettingsOption.InApp
        )

        // Premium users never get the row, even though the details above were already built.
        if(!PremiumChecker.isPremium(this.activity)) {
            settingsAdapter?.items?.add(0, inAppItem)
            settingsAdapter?.notifyItemInserted(0)
        }

        // Ensure in-app entry is visible.
        binding?.recyclerView?.scrollToPosition(0)
    }

    /**
     * This is the counterpart of addInAppPurchaseEntry. Once the user is premium, it removes the
     * in-app row from its fixed index 0 and tells the adapter so the list animates correctly.
     */
    private fun verifySubscriptionState() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (PremiumChecker.isPremium(activity)) {
                    val currentItem = settingsAdapter?.items?.firstOrNull()
                    if (currentItem is SettingsAdapter.InAppItem) {
                        settingsAdapter?.items?.removeAt(0)
                        settingsAdapter?.notifyItemRemoved(0)
                    }

                    appViewModel.appRepository.premiumStateLive.value = true
                } else {
                    appViewModel.appRepository.premiumStateLive.value = false
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens the store's subscription page through a plain view intent. If that start fails, for
     * example because no app handles the intent, it retries through PremiumChecker.openUrl with
     * the same address. A second failure is only printed.
     */
    fun openSubscriptionManagement() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            startActivity(intent)
        }catch (e:Exception)
        {
            try {
                e.printStackTrace()
                activity?.let { PremiumChecker.openUrl(it,"https://play.google.com/store/account/subscriptions")
                }
            }catch (e:Exception)
            {
                e.printStackTrace()
            }

        }

    }

    /**
     * This is registered in a property initializer, so it happens while the fragment is
     * constructed, before it is created. The Activity Result API requires registration before that
     * point. The activity is recreated only when the result is OK and the picker reports a
     * language change, so a new locale takes effect.
     */
    val languageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data?.getBooleanExtra(
                        "LanguageChanged", false) == true) {
                    activity?.recreate()
                }
            }
        }

    /**
     * Custom GestureListener to handle gesture events.
     */
    private class GestureListener : RecyclerView.OnItemTouchListener {
        /**
         * These hold the coordinates of the last ACTION_DOWN, which each move is measured against.
         */
        private var startX = 0f
        private var startY = 0f
        /**
         * Set to true while a move drifts more vertically than horizontally, and reset on up or
         * cancel.
         */
        private var scrolling = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val action = e.action
            if (MotionEvent.ACTION_DOWN == action) {
                startX = e.getX()
                startY = e.getY()
            } else if (MotionEvent.ACTION_MOVE == action) {
                val deltaX = Math.abs(e.getX() - startX)
                val deltaY = Math.abs(e.getY() - startY)
                // For example, a move of 5 px across and 20 px down counts as scrolling. A move of
                // 20 across and 5 down does not.
                if (deltaY > deltaX) {
                    scrolling = true
                } else {
                    scrolling = false
                }
            } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                scrolling = false
            }
            // The listener always returns false, so it never takes over the gesture, and the list
            // and its rows still get every touch.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // No action needed here
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // No action needed here
        }
    }
}
