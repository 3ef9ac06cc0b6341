/*
 * Drives a TV discovery and connection screen: it asks the app repository for discovered devices,
 * fills a selectable list, and switches between four panels (device list row, no-network sidebar,
 * footer and no-devices action bar), with each panel method showing one and hiding the rest.
 * Discovery starts from network-availability changes, resumes and panel clicks, and a timed
 * handler marks the search as done so that an empty list can switch to the no-devices panel.
 * Tapping a device hands this activity to the repository as its CastingCallbacks, so pairing, PIN,
 * rejection and success come back through the override methods. Success marks the repository
 * connected, shows an interstitial when one is cached, then opens the remote screen and finishes
 * this one.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import activityutil.runIfActive
import app.device.list.SelectableDeviceAdapter
import ads.PremiumChecker
import ads.showInterstitialAd
import ads.showNativeAd
import ads.showLoadingDialog
import app.analytics2.AnalyticsEvents
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.CastingCallbacks
import app.listener.DeviceClickListener
import app.files.disableTemporarily
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.notifications.firebase.utils.TinyDB
import app.util.registerReceiverCompat
import app.binding.ScrollContentBinding
import app.dialog2.DeniedDialog
import app.dialog2.PermissionDialog
import dialogs.ProgressLoader
import app.dialog2.TvAuthDialog
import app.dialog.IpInputDialog
import app.dialog.PairingDialogFragment
import app.dialog.SearchDialogFragment
import app.input.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.remote.ConnectionState
import model.PermissionKind
import app.remote.TvPlatform
import app.features.NetworkUtils
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity
import unnamed.AppOpenManager
import app.remote.ui2.DebugLog
import viewutil.hide
import app.casting.ControllerViewModel
import viewutil.show

/**
 * The activity is passed as the CastingCallbacks listener to connectDevice and connectTvByIp, so
 * the repository can call the overrides below during a connection attempt; most of them go through
 * runIfActive and the main dispatcher before touching views or dialogs.
 */
class SearchDeviceActivity : AppCompatActivity(), CastingCallbacks {

    val controllerViewModel: ControllerViewModel by viewModel()

    private val logTag = "SearchDeviceFragment"

    /**
     * Each of these handlers posts one runnable, and every post is preceded by removeCallbacks for
     * that runnable, so at most one refresh-done and one search-timeout run is pending at a time.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val refreshDoneRunnable = Runnable { onRefreshDone() }
    private val refreshHandler = Handler(Looper.getMainLooper())
    private val refreshTimeoutRunnable = Runnable { onRefreshSearchDone() }

    /**
     * Handles "dismissFireTVDialog": a true "toShowFireTVPrompt" extra is treated as a finished
     * connection, a false one (the Fire TV did not take the PIN) as a failed pairing. With no
     * intent or extras the `!!` throws and the catch drops it, so nothing happens.
     */
    private var receiverNavToSearchDeviceScreenFireTV: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                this@SearchDeviceActivity.runIfActive {
                    this@SearchDeviceActivity.lifecycleScope.launch(Dispatchers.Main) {
                        try {
                            Log.d("TAG", "onReceiveCalledTODismiss: ")
                            val showFireTVPrompt =
                                intent?.extras?.getBoolean("toShowFireTVPrompt", false)
                            if (showFireTVPrompt!!) {
                                onConnected(null)
                            } else {
                                onPairingFailed()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

    /**
     * Reacts to the package's "showHomeFragment" broadcast by running the same back logic as the
     * back key; it is registered in onStart and unregistered in onDestroy.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBackPressed()
        }
    }

    /**
     * These four fields drive a self-rescheduling check: showNextTarget posts targetCheckRunnable
     * every 2 s while retryCount is below 5, then removeWindowRunnable fires 5 s later and sets
     * windowRemoved.
     */
    private var targetHandler = Handler(Looper.getMainLooper())
    private var noWifiHandler = Handler(Looper.getMainLooper())
    private var targetCheckRunnable = Runnable { showNextTargetCheck() }
    private var removeWindowRunnable = Runnable { onRemoveWindow() }

    /**
     * Created in setupDeviceList during onCreate; onRefreshSearchDone and onResume read
     * currentList with !!, so the adapter has to exist before any search timeout or delayed resume
     * check runs.
     */
    var adapter: SelectableDeviceAdapter? = null
        private set

    /**
     * Inflated first thing in onCreate; the panel methods dereference its children with !!, while
     * the click and discovery paths return early when it is null.
     */
    var binding: ScrollContentBinding? = null
        private set

    /**
     * Read from the launching intent; when true, back goes to HomeActivity, and the flag is passed
     * on to the remote screen after a connection.
     */
    var fromOnBoarding = false
        private set

    /**
     * Holds the last data-package dialog so that onResume can dismiss it before deciding whether
     * to show a fresh one.
     */
    private var permissionDialog: Dialog? = null

    /**
     * Set by the search timeout and cleared when a refresh click starts a new search; a refresh
     * click while it is still false only re-checks the current list instead of searching again.
     */
    private var searchDone = false

    /**
     * While true, showDiscoveredDevices still hands each list to the adapter but does not switch
     * panels; onRefreshDone clears it and makes the panel choice once.
     */
    var refreshing = false
        private set

    /**
     * Set and cleared in onTvConnected around the interstitial and navigation step.
     */
    var adInProgress = false

    /**
     * Keeps onSamsungAuthRequired from stacking auth dialogs; only a device tap in setupDeviceList
     * resets it, so further auth requests during the same attempt are ignored.
     */
    var samsungAuthShowing = false

    /**
     * Holds whichever auth or denied dialog was shown last; the denied dialog replaces the auth
     * one, and isRemoteDialogShowing checks this field before the PIN and IP dialogs.
     */
    var authDialog: AlertDialog? = null

    /**
     * Not reset anywhere in this class, so once five retries are used a later showNextTarget goes
     * straight to scheduling the removal after its first 2 s check.
     */
    private var retryCount = 0

    private var windowRemoved = false

    /**
     * The show argument is not read. The dialog callback moves on only when the repository already
     * reports a connected remote; otherwise closing the dialog does nothing here and
     * samsungAuthShowing stays true.
     */
    override fun onSamsungAuthRequired(show: Boolean) {
        DebugLog.log("SamsungTOkenTOConenct oShowSamsungAuthDialog: ")
        if (samsungAuthShowing) return
        samsungAuthShowing = true
        runIfActive {
            lifecycleScope.launch(Dispatchers.Main) {
                authDialog = TvAuthDialog(this@SearchDeviceActivity).show(0) { _ ->
                    runIfActive {
                        if (controllerViewModel.appRepository.alreadyConnectedRemote) {
                            Log.d(logTag, "oShowSamsungAuthDialog: callconnected")
                            onConnected(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses any open auth dialog first so that the denied dialog takes its place; the callback
     * flag decides between opening TroubleshootActivity and doing nothing.
     */
    override fun onSamsungAccessDenied(show: Boolean) {
        DebugLog.log("SamsungTOkenTOConenct oShowSamsungDeniedDialog: ")
        authDialog?.dismiss()
        runIfActive {
            lifecycleScope.launch(Dispatchers.Main) {
                authDialog = DeniedDialog(this@SearchDeviceActivity).show { openTroubleshoot ->
                    runIfActive {
                        if (openTroubleshoot) {
                            startActivity(Intent(this@SearchDeviceActivity, TroubleshootActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    /**
     * The rejection toast appears only if an auth dialog was on screen, but the progress loader is
     * switched off in either case.
     */
    override fun onConnectionRejected() {
        runIfActive {
            lifecycleScope.launch(Dispatchers.Main) {
                val dialog: Dialog? = authDialog
                if (dialog != null && dialog.isShowing) {
                    authDialog?.dismiss()
                    Toast.makeText(this@SearchDeviceActivity, getString(R.string.tv_denied), Toast.LENGTH_SHORT)
                        .show()
                }
                ProgressLoader.toggle(this@SearchDeviceActivity, false, onComplete = {})
            }
        }
    }

    /**
     * Only clears the repository's connecting flag; the panels, the loader and any dialogs are
     * left as they are.
     */
    override fun onConnectionFailed() {
        controllerViewModel.appRepository.isConnectingNow = false
    }

    /**
     * Runs from refreshTimeoutRunnable 500 ms (premium) or 10 s after a search starts. Example: no
     * device reported within 10 s leaves the list empty and switches to the no-devices panel. If
     * the adapter is null the !! throws and the catch prints it, with searchDone already set.
     */
    private fun onRefreshSearchDone() {
        try {
            Log.d(logTag, "refreshClicked: searchDone")
            searchDone = true

            if (adapter?.currentList?.isEmpty()!!) {
                showNoDevices()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Trace from a call at t=0: checks run at 2, 4, 6, 8, 10 and 12 s; the check at 12 s finds
     * retryCount at 5 and schedules onRemoveWindow for t=17 s.
     */
    fun showNextTarget() {
        Log.d("TAG", "showNextTargetCheck:1 ")
        targetHandler.postDelayed(targetCheckRunnable, 2000)
    }

    private fun showNextTargetCheck() {
        Log.d("TAG", "showNextTargetCheck:2 ")
        if (retryCount < 5) {
            retryCount++
            showNextTarget()
        } else {
            // Removing before posting keeps a single pending removal if this branch is reached
            // again.
            noWifiHandler.removeCallbacks(removeWindowRunnable)
            noWifiHandler.postDelayed(removeWindowRunnable, 5000)
        }
    }

    private fun onRemoveWindow() {
        Log.d("TAG", ":RemoveWindowNow ")
        windowRemoved = true
    }

    /**
     * Shows the no-network sidebar and hides the other three panels; the !! calls require binding
     * and all four panel roots to be present.
     */
    fun showNoWifi(forcelyShowNoWifi: Boolean = false) {
        animateShow(binding?.sidebar?.root!!, true)
        animateShow(binding?.footer?.root!!, false)
        animateShow(binding?.row?.root!!, false)
        animateShow(binding?.actionBar?.root!!, false)
    }

    /**
     * With no network this falls back to the sidebar; if the no-devices action bar is already
     * showing it leaves the screen as it is, so an empty result is not covered. Otherwise it shows
     * the footer, plays the no_wifi animation and hides the other three panels.
     */
    fun hideTroubleshoot() {
        val b = binding ?: return

        if (!NetworkUtils.isNetworkConnected(this)) {
            showNoWifi()
            return
        }

        if (b.actionBar.root.visibility == View.VISIBLE) {
            return
        }

        animateShow(b.footer.root, true)

        with(b.footer.animationView) {
            setAnimation(R.raw.no_wifi)
            playAnimation()
        }

        animateShow(b.row.root, false)
        animateShow(b.sidebar.root, false)
        animateShow(b.actionBar.root, false)
    }

    /**
     * Shows the device list unless the no-devices panel is up; that panel is hidden only by
     * onNoDeviceClick or showNoWifi, so results arriving after it appears do not replace it.
     */
    fun showDevices() {
        if (binding?.actionBar?.root?.visibility == View.VISIBLE) {
            return
        }
        animateShow(binding?.row?.root!!, true)
        animateShow(binding?.sidebar?.root!!, false)
        animateShow(binding?.footer?.root!!, false)
        animateShow(binding?.actionBar?.root!!, false)
    }

    /**
     * Sets visibility directly, with no animation; hidden panels use GONE so they take no layout
     * space.
     */
    fun animateShow(view: View, show: Boolean) {
        if (show) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Ends a refresh that was tapped mid-search: it clears refreshing and re-runs the panel choice
     * from the adapter's selected devices; the cast expects an ArrayList, and any exception here
     * is printed and leaves the screen unchanged.
     */
    private fun onRefreshDone() {
        try {
            Log.d(logTag, "refreshClicked: done ")

            Log.d(logTag, "refreshClicked: size ${adapter?.currentList?.size}")
            refreshing = false

            adapter?.getSelectedDevices()?.let { onDiscovered(it as ArrayList<ConnectableDevice>) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes through runIfActive, which supplies the activity that checkWifiAndSearch passes on to
     * the repository's discovery call.
     */
    private fun refreshDevices() {
        runIfActive { checkWifiAndSearch(it) }
    }

    /**
     * A non-empty list shows the device list; an empty one falls back to hideTroubleshoot, which
     * shows the footer or the sidebar depending on the network.
     */
    private fun onDiscovered(discoveryList: ArrayList<ConnectableDevice>) {
        if (binding == null) return

        if (discoveryList.size > 0) {
            showDevices()
        } else {
            hideTroubleshoot()
        }
    }

    /**
     * Returns early when the panel is already up, so repeated timeouts do not restart its
     * animation; otherwise it shows the action bar, plays its animation and hides the other
     * panels.
     */
    fun showNoDevices() {
        if (binding?.actionBar?.root?.visibility == View.VISIBLE) {
            return
        }
        animateShow(binding?.actionBar?.root!!, true)
        binding?.actionBar?.animationView?.apply {
            setAnimation(2131886097)
            playAnimation()
        }
        animateShow(binding?.footer?.root!!, false)
        animateShow(binding?.row?.root!!, false)
        animateShow(binding?.sidebar?.root!!, false)
    }

    /**
     * Runs on the main dispatcher so adapter and view changes happen on the UI thread. The adapter
     * always receives the new list; the panel switch is skipped while refreshing, because
     * onRefreshDone makes that choice once its 2 s wait ends.
     */
    private fun showDiscoveredDevices(listOfDevices: ArrayList<ConnectableDevice>) {
        lifecycleScope.launch(Dispatchers.Main) {

            if (binding == null) return@launch

            Log.d(logTag, "showAvailableDevices: size${listOfDevices.size}")

            adapter?.setDevices(listOfDevices)

            if (refreshing) return@launch

            onDiscovered(listOfDevices)
        }
    }

    /**
     * Uses the shared IpInputDialog instance, so the latest caller's callback replaces any earlier
     * one; the dialog is shown only if it is neither added nor visible, which prevents a second
     * copy on repeated taps.
     */
    private fun showIpDialog(onIpEntered: (Boolean, String?, TvPlatform) -> Unit) {
        val instance = IpInputDialog.getInstance()
        instance.setCallBack(onIpEntered)
        if (!instance.isAdded && !instance.isVisible) {
            instance.show(supportFragmentManager, "")
        }
    }

    override fun onDisconnected() {

    }

    /**
     * Skipped while an auth, PIN or IP dialog is showing, so that the loader does not cover it.
     * The onComplete callback treats a repository that is still not connected as a failed attempt:
     * it clears the connecting flag and shows two toasts, unless a remote dialog has opened in the
     * meantime.
     */
    override fun onConnecting() {
        runIfActive {
            lifecycleScope.launch(Dispatchers.Main) {
                if (isRemoteDialogShowing()) return@launch

                try {
                    ProgressLoader.toggle(this@SearchDeviceActivity, true, onComplete = {
                        try {
                            if (!controllerViewModel.appRepository.alreadyConnectedRemote) {
                                controllerViewModel.appRepository.isConnectingNow = false
                                if (!isRemoteDialogShowing()) {
                                    Toast.makeText(
                                        this@SearchDeviceActivity,
                                        getString(R.string.tv_denied),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    Toast.makeText(
                                        this@SearchDeviceActivity,
                                        getString(2131952929),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    })
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Checks in a fixed order and returns the state of the first non-null dialog: an auth dialog
     * that exists but was dismissed makes this return false without looking at the PIN or IP
     * dialogs.
     */
    fun isRemoteDialogShowing(): Boolean {
        val dialog: Dialog? = authDialog
        if (dialog != null) {
            return dialog.isShowing
        }
        val pinDialog = PairingDialogFragment.get().dialog
        if (pinDialog != null) {
            return pinDialog.isShowing
        }
        val ipDialog = IpInputDialog.getInstance().dialog
        if (ipDialog != null) {
            return ipDialog.isShowing
        }
        return false
    }

    /**
     * Acts only on a mobile-data connection; choosing cancel opens the Wi-Fi settings. The dialog
     * reference comes from the callback and is stored so onResume can dismiss it later.
     */
    private fun showDataPackageDialog() {
        try {
            if (NetworkUtils.isMobileConnected(this)) {
                PermissionDialog(this)
                    .show(PermissionKind.DataPackage, 0) { cancel, dialog ->
                        permissionDialog = dialog
                        if (cancel) {
                            NetworkUtils.openWifiSettings(this)
                        }
                    }
            }
        } catch (e: Exception) {
        }
    }

    private fun onDialogDismissed() {

    }

    /**
     * Ignored while the footer panel is showing, and shows the sidebar when there is no network.
     * After a finished search a tap clears the TV cache and searches again; during a search it
     * only sets refreshing and re-checks after 2 s, and removeCallbacks restarts that wait on
     * repeated taps.
     */
    private fun onRefreshClicked(view: View) {
        if (binding?.footer?.root?.visibility == View.VISIBLE) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this@SearchDeviceActivity)) {
            setWifiAvailable(false)
            return
        }

        hideTroubleshoot()

        if (searchDone) {
            searchDone = false
            controllerViewModel.refreshTvCache()
            refreshDevices()
        } else {
            Log.d(logTag, "refreshClicked: started")
            refreshing = true
            mainHandler.removeCallbacks(refreshDoneRunnable)
            mainHandler.postDelayed(refreshDoneRunnable, 2000)
        }
    }

    private fun onAddDeviceClick(view: View) {
        startActivity(Intent(this@SearchDeviceActivity, TroubleshootActivity::class.java))
    }

    /**
     * disableTemporarily blocks double taps, and the tag lookup stops a second bottom sheet from
     * opening while one is still attached.
     */
    private fun openCantFind(view: View) {
        view.disableTemporarily()
        try {
            val instance: Fragment? = supportFragmentManager.findFragmentByTag("BottomSheetCantFind")
            if (instance == null || !instance.isAdded) {
                SearchDialogFragment.get().show(supportFragmentManager, "BottomSheetCantFind")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The action bar is hidden first because hideTroubleshoot and showDevices both return early
     * while it is visible.
     */
    private fun onNoDeviceClick(view: View) {

        if (!NetworkUtils.isNetworkConnected(this@SearchDeviceActivity)) {
            setWifiAvailable(false)
            return
        }

        binding?.actionBar?.root?.visibility = View.GONE

        hideTroubleshoot()
        refreshDevices()
    }

    private fun onBackClick(it: View) {
        onBackPressed()
    }

    /**
     * Same IP flow as onEnterIpClick, but without the footer check; ip!! relies on the dialog
     * supplying an address whenever connect is true.
     */
    private fun onCancelClickView(it: View) {
        it.disableTemporarily()
        showIpDialog { connect, ip, TVOSTType ->
            if (connect) {
                controllerViewModel.appRepository.connectTvByIp(this, ip!!, TVOSTType, this)
            }
        }
    }

    /**
     * Returns after disabling the view when the footer is showing, so no IP dialog opens from that
     * state.
     */
    private fun onEnterIpClick(it: View) {
        it.disableTemporarily()

        if (binding?.footer?.root?.visibility == View.VISIBLE) {
            return
        }

        showIpDialog { connect, ip, TVOSTType ->
            if (connect) {
                controllerViewModel.appRepository.connectTvByIp(this, ip!!, TVOSTType, this)
            }
        }
    }

    private fun onEnterIpClickOnSidebar(it: View) {
        onBackPressed()
    }

    private fun onSidebarClick(it: View) {
        NetworkUtils.openWifiSettings(this)
    }

    private fun onFooterClick(it: View) {
        onBackPressed()
    }

    private fun onFooterFrameClick(it: View) {
        it.disableTemporarily()

        showIpDialog { connect, ip, TVOSTType ->
            if (connect) {
                controllerViewModel.appRepository.connectTvByIp(this, ip!!, TVOSTType, this)
            }
        }
    }

    private fun onRowClick(it: View) {
        onBackPressed()
    }

    /**
     * Receives the repository's internetAvailable value: true restores the footer panel and starts
     * discovery, false shows the sidebar.
     */
    private fun setWifiAvailable(available: Boolean) {
        Log.d(logTag, "updateUiWifi: $available")
        if (available) {
            hideTroubleshoot()
            refreshDevices()
        } else {
            showNoWifi()
        }
    }

    /**
     * Restarts the search timeout before each discovery request, so it counts from the latest
     * search: premium users wait 500 ms before an empty list becomes the no-devices panel, others
     * 10 s. Example: a non-premium search at t=0 with nothing found calls onRefreshSearchDone at
     * t=10 s.
     */
    private fun checkWifiAndSearch(it: android.app.Activity) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showNoWifi()
            return
        }
        refreshHandler.removeCallbacks(refreshTimeoutRunnable)
        if (PremiumChecker.isPremium(this)) {
            refreshHandler.postDelayed(refreshTimeoutRunnable, 500)
        } else {
            refreshHandler.postDelayed(refreshTimeoutRunnable, 10000)
        }
        controllerViewModel.appRepository.getDiscoveredDevices(it) { listOfDevices ->
            showDiscoveredDevices(listOfDevices)
        }
    }

    /**
     * The row's refresh and enter-IP buttons are hidden yet still get listeners, so they respond
     * once something makes them visible. Several icons and frames across the panels route to
     * onBackPressed.
     */
    private fun bindClicks() {
        val b = binding ?: return

        with(b.row) {
            btnRefresh.hide()
            btnEnterIp.hide()
            btnRefresh.setOnClickListener(::onRefreshClicked)
        }

        with(b.actionBar) {
            frameEnd.setOnClickListener(::onAddDeviceClick)
            frameMiddle.setOnClickListener(::openCantFind)
            frameBottom.setOnClickListener(::onNoDeviceClick)
            icon.setOnClickListener(::onBackClick)
            frameStart.setOnClickListener(::onCancelClickView)
        }

        b.sidebar.imageView.setOnClickListener(::onEnterIpClickOnSidebar)
        binding?.sidebar?.frameView?.setOnClickListener(::onSidebarClick)

        b.footer.iconImage.setOnClickListener(::onFooterClick)
        b.footer.frameContainer.setOnClickListener(::onFooterFrameClick)
        b.row.imageFirst.setOnClickListener(::onRowClick)
        binding?.row?.btnEnterIp?.setOnClickListener(::onEnterIpClick)
    }

    /**
     * Shares the PairingDialogFragment instance the same way showIpDialog shares its dialog; the
     * keyboard is requested 500 ms later, giving the dialog time to appear.
     */
    private fun showEnterPinDialog(onEnterSecret: (Boolean, String) -> Unit) {
        try {
            runIfActive {
                val instance = PairingDialogFragment.get()
                instance.setCallback(onEnterSecret)
                if (!instance.isAdded && !instance.isVisible) {
                    instance.show(supportFragmentManager, "")
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    KeyboardUtils.showKeyboard(binding?.root!!)
                }, 500)
            }
        } catch (e: Exception) {
            Log.d("TAG", "showEnterPinDialogException: ${e.message}")
        }
    }

    /**
     * With no cached interstitial the callback runs at once. Otherwise dismissal and show failure
     * both run the callback and clear the cached ad and the loading flag, so that the next
     * initAdsSearch can load another. App-open ads are turned off while the loading dialog is up
     * and turned back on right after show is called.
     */
    private fun showInterstitial(callback: () -> Unit) {
        DebugLog.log("showInterstitialAd")
        val interstitialAd = controllerViewModel.appRepository.interstitialAd
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    AnalyticsEvents.registerTagEvent("SearchDeviceScr_Int_Clk")
                }

                override fun onAdDismissedFullScreenContent() {
                    callback.invoke()
                    controllerViewModel.appRepository.interstitialAd = null
                    controllerViewModel.appRepository.isInterstitialLoading = false
                    AnalyticsEvents.registerTagEvent("SearchDeviceScr_Int_Dismissed")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    callback.invoke()
                    controllerViewModel.appRepository.interstitialAd = null
                    controllerViewModel.appRepository.isInterstitialLoading = false
                    AnalyticsEvents.registerTagEvent("SearchDeviceScr_Int_FailedShow")
                }

                override fun onAdShowedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("SearchDeviceScr_Int_Shown")
                }
            })
            AppOpenManager.setCanShowAd(false)
            showLoadingDialog { dialog ->
                runIfActive {
                    (dialog as? Dialog)?.dismiss()
                }
                interstitialAd.show(this)
                AppOpenManager.setCanShowAd(true)
            }
        } else {
            callback.invoke()
        }
    }

    /**
     * Registered before super.onStart, and unregistered in onDestroy.
     */
    override fun onStart() {
        registerReceiverCompat(receiver, IntentFilter("showHomeFragment"))
        super.onStart()
    }

    /**
     * The device argument is not read, which lets the auth dialog and the broadcast receiver pass
     * null. For one platform the connected device id is first written to TinyDB. The platform
     * flags are then checked in a fixed order, and the first match picks the label passed to
     * onTvConnected, with "Others" as the fallback.
     */
    override fun onConnected(device: ConnectableDevice?) {
        if (controllerViewModel.appRepository.isLgTv) {
            TinyDB.getInstance(this@SearchDeviceActivity)
                .putString(
                    connected_device_id,
                    controllerViewModel.appRepository.getConnectedDevice()?.id
                )
        }
        lifecycleScope.launch(Dispatchers.Main) {
            runIfActive {
                Log.d(logTag, "connected: inside mehthod")
                controllerViewModel.appRepository.alreadyConnectedRemote = true
                val dialog: Dialog? = authDialog
                if (dialog != null && dialog.isShowing) {
                    authDialog?.dismiss()
                }
                if (controllerViewModel.appRepository.isLgTv) {
                    onTvConnected("LG")
                } else if (controllerViewModel.appRepository.isSamsungTv) {
                    onTvConnected("Samsung")
                } else if (controllerViewModel.appRepository.isAndroidTv) {
                    onTvConnected("Android")
                } else if (controllerViewModel.appRepository.isRokuTv) {
                    onTvConnected("Roku")
                } else if (controllerViewModel.appRepository.isFireTv) {
                    onTvConnected("FireTV")
                } else {
                    onTvConnected("Others")
                }
            }
        }
    }

    /**
     * Waits 1 s, then hides the loader, resets the PIN dialog's loading state and shows a toast;
     * the PIN dialog is not dismissed here.
     */
    override fun onPairingFailed() {
        lifecycleScope.launch(Dispatchers.Main) {
            Handler(Looper.getMainLooper()).postDelayed({
                runIfActive {
                    ProgressLoader.toggle(this@SearchDeviceActivity, false)
                    PairingDialogFragment.get().setLoading(false)
                    Toast.makeText(this@SearchDeviceActivity, getString(2131952679), Toast.LENGTH_SHORT)
                        .show()
                }
            }, 1000)
        }
    }

    /**
     * Does nothing while another remote dialog is on screen, so a repeated PIN request while the
     * PIN dialog is open does not stack a second one.
     */
    override fun onSecretRequested(onEnterSecret: (Boolean, String) -> Unit) {
        runIfActive {
            DebugLog.log("onPinRequestedCheckkkk")
            lifecycleScope.launch(Dispatchers.Main) {
                if (isRemoteDialogShowing()) return@launch
                showEnterPinDialog(onEnterSecret)
            }
        }
    }

    /**
     * Loads an interstitial only when the configuration enables it, none is cached and none is
     * loading. Setting isInterstitialLoading before the request blocks duplicate loads until the
     * callback stores the result, which may be null.
     */
    fun initAdsSearch() {
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = controllerViewModel.appRepository
            DebugLog.log("initAdsSearch: show :")
            if (repository.adConfiguration.controllerOpenedInt.toShow &&
                repository.interstitialAd == null &&
                !repository.isInterstitialLoading
            ) {
                DebugLog.log("AdsLoading controllerOpenedIntAdLoading  ")
                repository.isInterstitialLoading = true
                showInterstitialAd(repository.adConfiguration.controllerOpenedInt, "SearchTV") { ad ->
                    DebugLog.log("AdsLoading controllerOpenedIntAdLoaded")
                    repository.isInterstitialLoading = false
                    repository.interstitialAd = ad as InterstitialAd?
                }
            }
        }
    }

    /**
     * The shimmer placeholder appears only for non-premium users with a network, while the ad is
     * requested whenever the configuration enables it. A null result hides the ad frame; otherwise
     * the ad is bound into nativeAdContainer.
     */
    fun showNativeAd() {
        val repository = controllerViewModel.appRepository
        if (repository.adConfiguration.searchDeviceTVNative.toShow) {
            val b = binding
            if (b != null) {
                if (!PremiumChecker.isPremium(this) && NetworkUtils.isNetworkConnected(this)) {
                    b.shimmerNativeAd.root.show()
                }
                showNativeAd(repository.adConfiguration.searchDeviceTVNative, "searchDeviceTV") { ad ->
                    b.shimmerNativeAd.root.hide()
                    if (ad == null) {
                        b.frameLayout13.hide()
                    } else {
                        this.loadNativeAd(ad as NativeAd, b.nativeAdContainer.nativeAdView!!)
                    }
                }
            }
        }
    }

    /**
     * Coming from onboarding, back opens HomeActivity instead. With the sidebar visible it leaves
     * normally and sends a package-scoped "forceFinishForWifi" broadcast. Otherwise the state is
     * set to IDEAL, the screen stays when shouldStayOnSearch says so or closes if not, and in both
     * cases the state ends as Disconnected, alreadyConnectedRemote is cleared and the TV cache is
     * refreshed.
     */
    override fun onBackPressed() {
        if (binding != null) {
            val viewModel = controllerViewModel
            try {
                if (fromOnBoarding) {
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                    return
                }
                if (binding?.sidebar?.root?.visibility == View.VISIBLE) {
                    super.onBackPressed()
                    val intent = Intent("forceFinishForWifi")
                    intent.setPackage(packageName)
                    sendBroadcast(intent)
                    return
                }
                val connectionState = controllerViewModel.appRepository.connectionStatus
                val idealState = ConnectionState.IDEAL
                connectionState.value = idealState
                if (controllerViewModel.appRepository.shouldStayOnSearch()) {
                    onDialogDismissed()
                } else {
                    if (!NetworkUtils.isNetworkConnected(this)) {
                        controllerViewModel.appRepository.connectionStatus.value = idealState
                    }
                    super.onBackPressed()
                }
                controllerViewModel.appRepository.connectionStatus.value = ConnectionState.Disconnected
                controllerViewModel.appRepository.alreadyConnectedRemote = false
                try {
                    viewModel.refreshTvCache()
                } catch (e: Exception) {
                    Log.e(viewModel.tag, "handleOnBackPressed: ")
                }
                viewModel.refreshTvCache()
            } catch (e: Exception) {
                Log.e(viewModel.tag, "handleOnBackPressed: ")
            }
        }
    }

    /**
     * Order matters: binding must exist before setupDeviceList, showNativeAd, hideTroubleshoot and
     * bindClicks read it, and the adapter must exist before any discovery result reaches
     * showDiscoveredDevices. Each internetAvailable change runs setWifiAvailable; a null value
     * throws at !! and is dropped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollContentBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("SearchDeviceScr_Shown")
        binding?.root?.let { KeyboardUtils.setupHideKeyboard(it) }
        controllerViewModel.appRepository.isAutoReconnect = false
        fromOnBoarding = intent.getBooleanExtra("fromOnBoarding", false)
        DiscoveryManager.init(this)
        setupDeviceList()
        showNativeAd()
        hideTroubleshoot()
        bindClicks()
        if (!NetworkUtils.isNetworkConnected(this)) {
            showNoWifi()
        }
        controllerViewModel.appRepository.internetAvailable.observe(this) { available ->
            try {
                setWifiAvailable(available!!)
            } catch (e: Exception) {
            }
        }
        registerReceiverCompat(receiverNavToSearchDeviceScreenFireTV, IntentFilter("dismissFireTVDialog"))
    }

    /**
     * Unregisters both receivers after super; the catch absorbs the IllegalArgumentException
     * Android throws for a receiver that is not registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            onUnregistered()
            unregisterReceiver(receiver)
            unregisterReceiver(receiverNavToSearchDeviceScreenFireTV)
        } catch (e: Exception) {
        }
    }

    /**
     * Re-evaluates the data-package dialog on every resume. Premium users search right away;
     * others wait 5 s and search only if the list is still empty, so a resume does not restart a
     * discovery that already found devices.
     */
    override fun onResume() {
        super.onResume()
        permissionDialog?.dismiss()
        showDataPackageDialog()
        if (NetworkUtils.isNetworkConnected(this)) {
            if (PremiumChecker.isPremium(this)) {
                refreshDevices()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    runIfActive {
                        if (adapter?.currentList?.isEmpty()!!) {
                            refreshDevices()
                        }
                    }
                }, 5000)
            }
        }
    }

    /**
     * Each tap stores the device in the repository, resets the auth-dialog guard and
     * auto-reconnect, logs a platform event, then starts connecting with this activity as both
     * context and callbacks.
     */
    fun setupDeviceList() {
        binding?.row?.let { row ->
            val viewModel = controllerViewModel
            adapter = SelectableDeviceAdapter(object : DeviceClickListener {
                override fun onDeviceClick(device: ConnectableDevice, position: Int) {
                    AnalyticsEvents.registerTagEvent("TVClk_" + device.friendlyName)
                    viewModel.appRepository.setConnectedDevice(device)
                    samsungAuthShowing = false
                    viewModel.appRepository.isAutoReconnect = false
                    try {
                        if (controllerViewModel.appRepository.isLgTv) {
                            AnalyticsEvents.registerTagEvent("Scr_TVClk_LG")
                        } else if (controllerViewModel.appRepository.isSamsungTv) {
                            AnalyticsEvents.registerTagEvent("Scr_TVClk_Samsung")
                        } else if (controllerViewModel.appRepository.isAndroidTv) {
                            AnalyticsEvents.registerTagEvent("Scr_TVClk_Android")
                        } else if (controllerViewModel.appRepository.isRokuTv) {
                            AnalyticsEvents.registerTagEvent("Scr_TVClk_Roku")
                        } else if (controllerViewModel.appRepository.isFireTv) {
                            AnalyticsEvents.registerTagEvent("Scr_TVClk_FireTV")
                        }
                    } catch (e: Exception) {
                    }
                    viewModel.appRepository.connectDevice(this@SearchDeviceActivity, this@SearchDeviceActivity)
                }
            })
            row.recyclerView.layoutManager = LinearLayoutManager(this)
            row.recyclerView.adapter = adapter
        }
    }

    /**
     * Can run more than once per connection. Each run hides the loader, marks the repository
     * connected, shows a toast, registers the device unless shouldStayOnSearch holds, and saves
     * the recent device when shouldSaveDevice allows, passing the new id to setRecordedAt.
     */
    fun onTvConnected(tagName: String) {
        DebugLog.log("AdsLoading SearchDeviceActivity")
        AnalyticsEvents.registerTagEvent("TVConnected")
        AnalyticsEvents.registerTagEvent("Scr_TVConnected_" + tagName)
        runIfActive {
            lifecycleScope.launch(Dispatchers.Main) {
                val viewModel = controllerViewModel
                ProgressLoader.toggle(this@SearchDeviceActivity, false, onComplete = {})
                val connectionState = viewModel.appRepository.connectionStatus
                val connectedState = ConnectionState.Connected
                connectionState.value = connectedState
                controllerViewModel.appRepository.alreadyConnectedRemote = true
                Toast.makeText(this@SearchDeviceActivity, getString(2131952676), Toast.LENGTH_LONG).show()
                if (!viewModel.appRepository.shouldStayOnSearch()) {
                    viewModel.registerCurrentDevice()
                }
                if (viewModel.appRepository.shouldSaveDevice()) {
                    // Saving runs on the IO dispatcher, and the interstitial below does not wait
                    // for it to finish.
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.appRepository.recentDevice?.let { entity ->
                            viewModel.saveConnectedDevice(entity) { id ->
                                viewModel.setRecordedAt(id)
                            }
                        }
                    }
                }
                controllerViewModel.appRepository.connectionStatus.value = connectedState
                controllerViewModel.appRepository.alreadyConnectedRemote = true
                // This guard keeps the interstitial and the jump to the remote screen to one run.
                // Connection can be reported more than once, from the auth dialog callback,
                // onConnected and the Fire TV broadcast. The flag is cleared only inside the
                // ad callback, just before this activity finishes.
                if (adInProgress) return@launch
                adInProgress = true
                DebugLog.log("AdsLoading SearchDeviceActivity showInterstitialAd ")
                AnalyticsEvents.registerTagEvent("SearchDeviceScr_showAD")
                // The remote screen opens only after the ad is dismissed, fails to show or is
                // absent; the intent carries alreadyConnectedRemote and fromOnBoarding, and this
                // activity finishes after starting it.
                showInterstitial {
                    runIfActive {
                        adInProgress = false
                        val intent = Intent(this@SearchDeviceActivity, WifiTVRemoteActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("alreadyConnectedRemote", true)
                        intent.putExtra("fromOnBoarding", fromOnBoarding)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }

    private fun onUnregistered() {
    }

}
