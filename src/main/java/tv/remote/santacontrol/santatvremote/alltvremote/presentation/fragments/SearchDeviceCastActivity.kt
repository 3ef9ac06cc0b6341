/*
 * Scans the local network for cast-capable devices, lists them, connects to the one the user taps,
 * and then opens the slideshow or cast-control screen for the current media type. onCreate wires
 * the views and observers, then starts discovery 500 ms later. Each discovery run copies results
 * into the `devices` buffer after a 3 s delay, and a refresh 6 s after the start pushes that
 * buffer into the adapter. A tap stores the device in the casting repository and goes through
 * connectToDevice, which can stop to ask for notification permission. The DeviceListener callbacks
 * then handle pairing, failure, disconnection and success; on success the screen either goes back,
 * opens the media screen directly, or shows an interstitial first.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments

import activityutil.runIfActive
import app.device.list.DeviceAdapter
import ads.showInterstitialAd
import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import app.binding.SearchDeviceCastBinding
import app.dialog2.NotificationPermissionDialog
import dialogs.ProgressLoader
import app.dialog2.PermissionDialog
import app.files.animateVisibility
import app.files.isServiceRunning
import app.input.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DeviceListener
import app.listener.DeviceClickListener
import logging.AppLogger
import app.device.DeviceManager
import app.remote.MediaType2
import model.PermissionKind
import app.features.NetworkUtils
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import app.dialog.PairingDialogFragment
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.WebCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.ForegroundService
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.WrapContentLinearLayoutManager
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.gallery.SlideshowPlayerFragment
import unnamed.AppOpenManager
import app.remote.ui2.isActivityAlive
import app.remote.ui2.DebugLog
import casting.CastingViewModel
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel
import viewutil.hide
import viewutil.show

/**
 * Implements DeviceListener so the activity can be passed to castViewModel.startConnection and
 * receive the connection callbacks defined below.
 */
class SearchDeviceCastActivity : AppCompatActivity(), DeviceListener {

    override fun onBackPressed() {
        super.onBackPressed()
    }

    //    Tags and variables!
    var binding: SearchDeviceCastBinding? = null
        private set

    //    Flags!
    private var resumed = false
    /**
     * Holds the dialog handed back by PermissionDialog in showDataPackageDialog. It is dismissed
     * in onPause, in onResume, and when updateConnectionUi sees Wi-Fi come back.
     */
    private var dialog: Dialog? = null
    /**
     * Created in onCreate and null before that, which is why every use goes through a safe call.
     */
    private var adapter: DeviceAdapter? = null
    /**
     * Row last passed to connectToDevice. onDeviceConnected redraws this row, and the permission
     * grant path reuses it.
     */
    var selectedPosition = 0
        private set

    //    ViewModels!
    val castViewModel: CastingViewModel by viewModel()
    private val connectViewModel: ControllerViewModel by viewModel()
    val remoteViewModel: RemoteViewModel by viewModel()


    /**
     * The contentStatus placeholder is shown only for non-premium users while the activity is
     * alive, but showNativeAd is called whenever the configuration enables this slot. Its callback
     * hides the placeholder and then either binds the ad into nativeAdView or hides the ad frame.
     */
    fun loadSearchNativeAd() {
        val appFeaturesManager = remoteViewModel.appRepository
        if (appFeaturesManager.adConfiguration.searchDeviceCastNative.toShow) {
            binding?.let { binding ->
                if (!PremiumChecker.isPremium(this)) {
                    if (isActivityAlive()) {
                        binding.contentStatus.root.show()
                    }
                }
                this.showNativeAd(
                    appFeaturesManager.adConfiguration.searchDeviceCastNative,
                    "searchDeviceTV"
                ) { nativeAdLoaded ->
                    binding.contentStatus.root.hide()
                    // A null result means no ad was delivered, so the whole frame is hidden
                    // instead of leaving an empty slot.
                    if (nativeAdLoaded == null) {
                        binding.frameLayout13.hide()
                    } else {
                        (binding.contentItem.nativeAdView).let { nativeAdView ->
                            this.loadNativeAd(
                                nativeAdLoaded as NativeAd,
                                nativeAdView
                            )
                        }

                    }
                }
            }

        }
    }

    //    Handlers!
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so startDiscovery can cancel a pending refresh with
     * removeCallbacks before posting a new one. Without it, repeated refreshes would stack up.
     */
    private val refreshRunnable = Runnable { refreshDeviceList() }

    private val deviceManager: DeviceManager by inject()
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts. On grant it retries connectToDevice with the stored device and
     * selectedPosition. On denial it shows the notification dialog again on API 33+, passing true
     * when the system says no rationale should be shown.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                castViewModel.castingRepository.device
                    ?.let { connectToDevice(it, selectedPosition) }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    NotificationPermissionDialog.getInstance().showDialog(
                        !ActivityCompat
                            .shouldShowRequestPermissionRationale(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    )
                }
            }
        }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so every caller checks SDK_INT
     * first.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun hasNotificationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Staging buffer written by addDevicesToList and read by refreshDeviceList. The adapter does
     * not see changes until the scheduled refresh calls setData.
     */
    var devices: ArrayList<ConnectableDevice>? = arrayListOf()
        private set

    /**
     * Runs only while on mobile data. If the dialog reports wasDenied, the Wi-Fi settings screen
     * opens; the returned dialog is kept so later lifecycle calls can dismiss it.
     */
    private fun showDataPackageDialog() {
        if (NetworkUtils.isMobileConnected(this)) {
            PermissionDialog(this).show(PermissionKind.DataPackage, 0) { wasDenied, dialog ->
                this.dialog = dialog
                if (wasDenied) {
                    NetworkUtils.openWifiSettings(this)
                }
            }
        }
    }

    /**
     * The fragment comes from PairingDialogFragment.get() and is shown only if it is neither added
     * nor visible, so a second pairing request reuses the open dialog instead of adding it twice.
     * Any exception is logged and dropped.
     */
    private fun showPinDialog(onEnterSecret: (Boolean, String) -> Unit) {
        try {
            runIfActive {
                val passcodeDialog = PairingDialogFragment.get().apply {
                    setCallback(onEnterSecret)
                    if (!isAdded && !isVisible) {
                        show(supportFragmentManager, "")
                    }
                }

                // The keyboard is hidden half a second after the dialog is requested, using the
                // activity's root view.
                Handler(Looper.getMainLooper()).postDelayed({
                    KeyboardUtils.hideKeyboard(binding?.root!!)
                }, 500)
            }
        } catch (e: Exception) {
            Log.d("TAG", "showEnterPinDialogException: ${e.message}")
        }
    }

    /**
     * Local overload that only shows an already cached interstitial; ads.showInterstitialAd, used
     * in initAdsSearch, is what loads one. With no cached ad the callback runs at once. Otherwise
     * the callback runs when the ad is dismissed or fails to show, and both paths clear the cached
     * ad and loading flag so the next visit loads a new one.
     */
    private fun showInterstitialAd(callback: () -> Unit) {
        DebugLog.log("showInterstitialAd")

        val splashAd = remoteViewModel.appRepository.interstitialAd
        if (splashAd != null) {
            splashAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AnalyticsEvents.registerTagEvent("SearchCastDeviceScr_Int_Clk")
                }

                override fun onAdDismissedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("SearchCastDeviceScr_Int_Dismissed")
                    callback.invoke()
                    remoteViewModel.appRepository.interstitialAd = null
                    remoteViewModel.appRepository.isInterstitialLoading = false
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AnalyticsEvents.registerTagEvent("SearchCastDeviceScr_Int_FailedShow")
                    callback.invoke()
                    remoteViewModel.appRepository.interstitialAd = null
                    remoteViewModel.appRepository.isInterstitialLoading = false
                }

                override fun onAdShowedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("SearchCastDeviceScr_Int_Shown")
                }
            }
            AppOpenManager.setAdShowing(false)

            // Only the dialog dismissal is wrapped in runIfActive. splashAd.show and the
            // AppOpenManager flag run either way once the loading dialog hands itself back.
            showLoadingDialog { adDialog ->
                runIfActive {
                    (adDialog as? Dialog)?.dismiss()
                }
                splashAd.show(this@SearchDeviceCastActivity)
                AppOpenManager.setAdShowing(true)
            }
        } else {
            callback.invoke()
        }
    }

    /**
     * With refreshh true the list resets to its loading state: body visible, no-device panel
     * hidden, placeholders, count "(0)". Example: tap refresh at t=0 and results arrive at t=1 s.
     * They reach `devices` at t=4 s, and the refresh at t=6 s shows them.
     */
    fun startDiscovery(refreshh: Boolean = false) {
        runIfActive {
            if (NetworkUtils.isNetworkConnected(this)) {
                if (refreshh) {
                    binding?.bodyLayout?.visibility = View.VISIBLE
                    binding?.contentTop?.root?.visibility = View.GONE
                    adapter?.showLoadingPlaceholders()
                    binding?.subtitleView?.text = "(0)"
                }
                // Cancelling first keeps only one pending refresh, always 6 s after the latest
                // discovery start.
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 6000)
                searchDevices(refreshh)
            } else {
                updateConnectionUi(false)
            }
        }
    }

    /**
     * Does nothing until the binding with contentBottom exists. Offline, it shows the Wi-Fi prompt
     * and hides the list. Online, it dismisses the data dialog, swaps the animations, hides the
     * prompt, and spins the refresh icon.
     */
    fun updateConnectionUi(wifiAvailabe: Boolean, refresh: Boolean = false) {
        if (binding?.contentBottom != null) {
            if (!wifiAvailabe) {
                binding?.contentBottom?.root?.animateVisibility(true)

                binding?.bodyLayout!!.animateVisibility(false)
                binding?.animationTwo?.visibility = View.VISIBLE
                binding?.animationThree?.visibility = View.GONE
                binding?.bodyLayout?.visibility = View.INVISIBLE
            } else {
                dialog?.dismiss()

                binding?.animationTwo?.visibility = View.GONE
                binding?.animationThree?.visibility = View.VISIBLE
                binding?.contentBottom?.root?.visibility = View.GONE

                // The list body is revealed only when the no-device panel is not showing, unless
                // refresh forces it.
                if (binding?.contentTop?.root?.visibility != View.VISIBLE) {
                    binding?.bodyLayout!!.animateVisibility(true)
                }
                if (refresh) {
                    binding?.bodyLayout!!.animateVisibility(true)
                }
                NetworkUtils.getWifiName(this)
                rotateAnimation(binding?.iconView!!)
            }
        }
    }

    /**
     * Connectivity is checked again because this is reached after startDiscovery's delay-free
     * check, and going offline here still updates the UI. Each list that discovery delivers is
     * handed to addDevicesToList.
     */
    private fun searchDevices(refresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            updateConnectionUi(false)
            return
        }

        castViewModel.discoverDevices(this) { listOfDevices ->
            addDevicesToList(listOfDevices)
        }
    }


    /**
     * The IO coroutine only posts to the main handler, so the copy itself runs on the main thread
     * 3 s later. While the no-device panel is visible, results are not buffered until a refresh
     * hides it.
     */
    private fun addDevicesToList(listOfDevices: ArrayList<ConnectableDevice>) {
        lifecycleScope.launch(Dispatchers.IO) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.let { binding ->
                    if (!binding.contentTop.root.isVisible) {
                        // clear then addAll replaces the buffer, so devices from earlier callbacks
                        // are not repeated.
                        devices?.apply {
                            clear()
                            addAll(listOfDevices)
                        }
                    }
                }
            }, 3000)
        }
    }


    /**
     * Stores the device and position and redraws the row before any permission check, so the grant
     * path can find them again.
     */
    fun connectToDevice(device: ConnectableDevice, position: Int) {
        castViewModel.castingRepository
            .also { castingRepository ->
                castingRepository.device = device
                selectedPosition = position
                adapter?.notifyItemChanged(position)
            }

        // On API 33+ without notification permission the connection stops here. It resumes only
        // through permissionLauncher's grant branch, which calls this method again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasNotificationPermission().not()) {
                NotificationPermissionDialog.getInstance().showDialog()
                return
            }
        }

        // This activity is passed for both arguments, so as a DeviceListener it can receive the
        // callbacks below.
        castViewModel.startConnection(this, this)
    }

    /**
     * Read from the launch intent in onCreate. When false, a successful connection just goes back
     * instead of opening a media screen.
     */
    var navigateToController = false
        private set

    /**
     * The callback gets either a freshly loaded ad, the cached ad (null while another load is in
     * flight), or null when the slot is disabled. Example: if a load is already running,
     * interstitialAd is null and isInterstitialLoading is true, so the callback gets null and the
     * media screen opens without an ad.
     */
    fun initAdsSearch(callback: (InterstitialAd?) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val remoteConfig = remoteViewModel.appRepository

            DebugLog.log("initAdsSearch: show :")

            // Image and video/audio branches use the same configuration key and logic and differ
            // only in their log text.
            if (castViewModel.castingRepository.mediaType == MediaType2.IMAGE) {
                if (remoteConfig.adConfiguration.castControllerOpenedInt.toShow) {
                    if (remoteConfig.interstitialAd == null && remoteConfig.isInterstitialLoading
                            .not()
                    ) {

                        DebugLog.log("AdsLoading controllerOpenedIntAdLoading  ")
                        // Set before the request so a concurrent call falls into the else branch
                        // instead of starting a second load.
                        remoteConfig.isInterstitialLoading = true
                        this@SearchDeviceCastActivity.showInterstitialAd(
                            remoteConfig.adConfiguration.castControllerOpenedInt,
                            "SearchTV"
                        ) { interstitialAd ->
                            DebugLog.log("SearchDeviceCastTAG  controllerOpenedIntAdLoaded Image")
                            remoteConfig.isInterstitialLoading = false
                            remoteConfig.interstitialAd = interstitialAd as InterstitialAd?
                            callback.invoke(interstitialAd as InterstitialAd?)

                        }
                    } else {
                        // The cached ad is delivered on the main dispatcher.
                        lifecycleScope.launch(Dispatchers.Main) {
                            callback.invoke(remoteConfig.interstitialAd)
                        }
                    }
                } else {
                    // This call runs directly on the IO coroutine, not on the main dispatcher.
                    callback.invoke(null)
                }
            } else {
                if (remoteConfig.adConfiguration.castControllerOpenedInt.toShow) {
                    if (remoteConfig.interstitialAd == null && remoteConfig.isInterstitialLoading
                            .not()
                    ) {

                        DebugLog.log("AdsLoading controllerOpenedIntAdLoading  ")
                        remoteConfig.isInterstitialLoading = true
                        this@SearchDeviceCastActivity.showInterstitialAd(
                            remoteConfig.adConfiguration.castControllerOpenedInt,
                            "SearchTV"
                        ) { interstitialAd ->
                            DebugLog.log("SearchDeviceCastTAG  controllerOpenedIntAdLoaded Video")
                            remoteConfig.isInterstitialLoading = false
                            remoteConfig.interstitialAd = interstitialAd as InterstitialAd?
                            callback.invoke(interstitialAd as InterstitialAd?)

                        }
                    } else {
                        lifecycleScope.launch(Dispatchers.Main) {
                            callback.invoke(remoteConfig.interstitialAd)
                        }
                    }
                } else {
                    callback.invoke(null)
                }
            }
        }

    }


    /**
     * Shows the no-device panel only when the buffer is empty and the network is up, then always
     * shows the body and hides the Wi-Fi prompt. Any exception, including from the `!!` lookups,
     * is swallowed.
     */
    fun showDeviceList() {
        try {
            DebugLog.log("showDeviceList:Called ${devices?.isEmpty()}")
            if (devices?.isEmpty() == true && NetworkUtils.isNetworkConnected(this@SearchDeviceCastActivity)) {
                DebugLog.log("showDeviceList: showNODevice ")
                binding?.contentTop?.root!!.animateVisibility(true)
            }
            binding?.bodyLayout!!.animateVisibility(true)
            binding?.contentBottom?.root!!.animateVisibility(false)
            binding?.contentBottom?.root?.visibility = View.GONE

            // Padding is decided by the adapter's itemCount, but the number shown comes from
            // `devices`. Example: 3 devices gives "(03)" and 12 gives "(12)".
            if (adapter?.itemCount!! <= 9) {
                binding?.subtitleView?.text =
                    ("(0${devices?.size})")
            } else {
                binding?.subtitleView?.text =
                    ("(${devices?.size})")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The media index (default 0) and URI are forwarded from this activity's own intent, and then
     * this screen finishes. A media type not listed leaves the screen open with nothing started.
     */
    fun openMediaScreen() {
        when (castViewModel.castingRepository.mediaType) {
            MediaType2.IMAGE -> {

                val intent = Intent(this, SlideshowPlayerFragment::class.java)
                intent.putExtra("currentIndexMedia", getIntent().getIntExtra("currentIndexMedia", 0))
                intent.putExtra("currentUriMedia", getIntent().getStringExtra("currentUriMedia"))
                startActivity(intent)
                finish()
            }

            // Video and audio share the cast control screen; only images go to the slideshow.
            MediaType2.VIDEO, MediaType2.AUDIO -> {
                val intent = Intent(this, CastControlActivity::class.java)
                intent.putExtra("currentIndexMedia", getIntent().getIntExtra("currentIndexMedia", 0))
                intent.putExtra("currentUriMedia", getIntent().getStringExtra("currentUriMedia"))
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Switches to the main dispatcher for UI work, records the device, redraws the selected row
     * and hides the loader. It then chooses one of three exits: go back, open media now, or go
     * through an interstitial.
     */
    override fun onDeviceConnected(device: ConnectableDevice?) {
        AnalyticsEvents.registerTagEvent("SearchScrCast_Connected")
        lifecycleScope.launch(Dispatchers.Main) {
            runIfActive {
                try {
                    Log.d("CastingViewModel", "connected: Fragment")
                    Toast.makeText(
                        this@SearchDeviceCastActivity,
                        getString(R.string.txt_connect_to_screen),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    castViewModel.castingRepository
                        .also {
                            it.device = device
                            adapter?.notifyItemChanged(selectedPosition)
                        }

                    ProgressLoader.toggle(this@SearchDeviceCastActivity, false) {}

                    println("initDeviceForCast:mediaTypeToCast ${castViewModel.castingRepository.mediaType}")
                    // Without navigateToController the caller only wanted a connection, so the
                    // screen returns.
                    if (!navigateToController) {
                        onBackPressed()
                        return@runIfActive
                    }
                    println("SearchDeviceCastTAG showAdLoadingDialog")
                    // Premium users skip the ad flow entirely.
                    if (PremiumChecker.isPremium(this@SearchDeviceCastActivity)) {
                        openMediaScreen()
                        return@runIfActive
                    }

                    // Inside the loader callback, initAdsSearch loads or reuses an interstitial,
                    // the loading dialog is dismissed, and then the media screen opens after the
                    // ad closes, fails, or is absent.
                    ProgressLoader.toggle(this@SearchDeviceCastActivity, true, false, 5000L, { loadingDialog ->
                        runIfActive {
                            println("SearchDeviceCastTAG initIntsAds")
                            initAdsSearch { ad ->
                                println("SearchDeviceCastTAG initIntsAds Loaded $ad")

                                runIfActive {
                                    println("SearchDeviceCastTAG initIntsAds mediaTypeToCast ${castViewModel.castingRepository.mediaType}")

                                    if (loadingDialog != null) {
                                        try {
                                            loadingDialog.dismiss()
                                        } catch (_: Exception) {
                                        }
                                    }

                                    // Resolves to the local overload, which uses the cached ad set
                                    // by initAdsSearch.
                                    showInterstitialAd {
                                        openMediaScreen()
                                    }
                                }
                            }
                        }
                    }) {}
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onConnectStarted() {
    }


    /**
     * Only PIN_CODE and MIXED open the PIN dialog and forward the entry to onEnterSecret.
     * FIRST_SCREEN is only logged, and any other type is ignored, so onEnterSecret is never called
     * for them.
     */
    override fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String) -> Unit
    ) {
        Log.d("TAG", "onPinRequested: ${pairingType}")
        lifecycleScope.launch(Dispatchers.Main) {
            runIfActive {
                when (pairingType) {
                    DeviceService.PairingType.FIRST_SCREEN -> {
                        Log.d("2ndScreenAPP", "First Screen")
                    }

                    // The dialog's result is passed through unchanged: a flag for whether a PIN
                    // was entered, plus the PIN text.
                    DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> {
                        Log.d("2ndScreenAPP", "Pin Code")
                        showPinDialog { ispinFilled, pin ->
                            Log.d("TAG", "onPinRequested: sendingcode ${pin}")
                            onEnterSecret.invoke(ispinFilled, pin)
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Clears the loader and the pairing dialog's loading state, then redraws the disconnected row.
     */
    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                runIfActive {
                    ProgressLoader.toggle(this@SearchDeviceCastActivity, false) {}
                    PairingDialogFragment.get().setLoading(false)

                    // indexOf returns -1 when the device is not in the list, and the safe calls
                    // give null when there is no adapter. Both cases fall back to redrawing the
                    // whole list.
                    adapter?.currentList?.indexOf(device).also {
                        if (it != null && it > -1) {
                            adapter?.notifyItemChanged(it)
                        } else {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The IO coroutine only hosts the post, so the toast and the pairing reset run on the main
     * thread after 1 s.
     */
    override fun onConnectionFailed() {
        lifecycleScope.launch(Dispatchers.IO) {
            // After the 1 s delay, the pairing dialog's loading state is cleared and a failure
            // toast is shown if the activity is still active.
            Handler(Looper.getMainLooper()).postDelayed({
                runIfActive {
                    PairingDialogFragment.get().setLoading(false)
                    Toast.makeText(
                        this@SearchDeviceCastActivity,
                        getString(R.string.txt_failed_device),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, 1000)

        }
    }

    /**
     * Non-refresh discovery, so the placeholders shown in onCreate are not reset again.
     */
    private fun retryDiscovery() {
        startDiscovery()
    }


    /**
     * Opens web casting and leaves this screen.
     */
    private fun onWebCastClick(view: View) {
        startActivity(Intent(this, WebCastActivity::class.java))
        finish()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Shows the loading dialog and dismisses it as soon as it is handed back; nothing else
     * happens.
     */
    private fun onGalleryClick(view: View) {
        showLoadingDialog { (it as? Dialog)?.dismiss() }
    }

    /**
     * Online, it spins the icon and runs a full refresh; offline, it shows the Wi-Fi prompt
     * instead.
     */
    private fun onRefreshClick(view: View) {
        AnalyticsEvents.registerTagEvent("SearchScrCast_BtnRefresh")
        val isNetworkConnected: Boolean = NetworkUtils.isNetworkConnected(this)
        if (isNetworkConnected) {
            rotateAnimation(binding?.iconView!!)
            startDiscovery(true)
        } else {
            updateConnectionUi(false)
        }
    }

    private fun onWifiSettingsClick(view: View) {
        NetworkUtils.openWifiSettings(this)
    }


    /**
     * Same as a refresh but without analytics or the icon animation. It is wired to the no-device
     * panel.
     */
    private fun onWifiRetryClick(view: View) {
        if (NetworkUtils.isNetworkConnected(this)) {
            startDiscovery(true)
        } else {
            updateConnectionUi(false)
        }
    }

    /**
     * Runs from refreshRunnable 6 s after each discovery start, pushing the buffer into the
     * adapter and then updating the panels and the count.
     */
    private fun refreshDeviceList() {
        runIfActive {
            try {
                adapter?.setData(devices)
                showDeviceList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The binding must be inflated before loadSearchNativeAd and the view wiring, which all read
     * it through safe calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchDeviceCastBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        AnalyticsEvents.registerTagEvent("SearchScrCast_Shown")

        // Clears the shared interstitial cache and loading flag each time this screen is created,
        // so initAdsSearch starts a fresh load.
        remoteViewModel.appRepository
            .isInterstitialLoading = false
        remoteViewModel.appRepository
            .interstitialAd = null

        loadSearchNativeAd()

        navigateToController = getIntent().getBooleanExtra("navigateToController", false)

        // The dialog receives the launcher here, which connectToDevice's permission path depends
        // on.
        NotificationPermissionDialog.getInstance()
            .initialize(this, deviceManager, permissionLauncher)

        // If a device is already connected the activity finishes, but finish() does not return, so
        // the rest of onCreate still runs.
        castViewModel.castingRepository.device
            ?.let { currentDevice ->
                if (currentDevice.isConnected) {
                    finish()
                }
            }

        Log.d("TAG", "onViewCreatedConnectivityShown: ")
        binding?.apply {
            if (!NetworkUtils.isNetworkConnected(this@SearchDeviceCastActivity)) {
                binding?.animationThree?.visibility = View.GONE
                binding?.animationTwo?.visibility = View.VISIBLE
            } else {
                binding?.contentBottom?.root?.visibility = View.GONE
                binding?.animationThree?.visibility = View.VISIBLE
                binding?.animationTwo?.visibility = View.GONE

            }
            binding?.logoView?.setOnClickListener(::onBackClick)
            binding?.iconView?.setOnClickListener(::onRefreshClick)
            recyclerView.layoutManager = WrapContentLinearLayoutManager(this@SearchDeviceCastActivity)

            // The previous device is disconnected before the new one is stored. connectToDevice
            // then sets the same device and redraws the same row again.
            adapter = DeviceAdapter(itemClickListener = object : DeviceClickListener {
                override fun onDeviceClick(device: ConnectableDevice, position: Int) {
                    AnalyticsEvents.registerTagEvent("SearchScrCast_DeviceClk")
                    // Only the device currently in the repository is disconnected, and only if one
                    // is set.
                    castViewModel.castingRepository.device?.disconnect()
                    castViewModel.castingRepository.device = device
                    remoteViewModel.appRepository.setConnectedDevice(device)
                    adapter?.notifyItemChanged(position)
                    Log.d("TAG", "onTVDeviceSelected: ${device.ipAddress}")
                    connectToDevice(device, position)
                }
            })
            recyclerView.adapter = adapter
            adapter?.showLoadingPlaceholders()
            binding?.bodyFrame?.setOnClickListener(::onWebCastClick)
            binding?.contentBottom?.frameView?.setOnClickListener(::onWifiSettingsClick)
            binding?.contentTop?.frameContainer?.setOnClickListener(::onWifiRetryClick)

        }

        // The observer is tied to this activity's lifecycle. onOnlineStatusChanged applies changes only
        // once resumed is set in onResume.
        remoteViewModel.appRepository.internetAvailable.observe(this) {
            onOnlineStatusChanged(it)
        }

        binding?.imageTwo?.setOnClickListener { view ->
            onGalleryClick(view)
        }
        // The first discovery runs 500 ms after creation.
        Handler(Looper.getMainLooper()).postDelayed({
            retryDiscovery()
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }

    /**
     * resumed becomes true here and is not cleared in onPause, so online status updates are
     * applied from the first resume onward.
     */
    override fun onResume() {
        resumed = true
        // Runs 100 ms later: it replaces any open data dialog, sets the connectivity animations,
        // refreshes the online UI, and stops ForegroundService if it is running.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                dialog?.dismiss()
                showDataPackageDialog()
                when {
                    !NetworkUtils.isNetworkConnected(this@SearchDeviceCastActivity) -> {
                        binding?.animationThree?.visibility = View.GONE
                        binding?.animationTwo?.visibility = View.VISIBLE
                    }

                    else -> {
                        binding?.contentBottom?.root?.visibility = View.GONE
                        binding?.animationThree?.visibility = View.VISIBLE
                        binding?.animationTwo?.visibility = View.GONE

                        updateConnectionUi(true)
                    }
                }

                // The foreground service is stopped only when isServiceRunning reports it active.
                if (isServiceRunning(ForegroundService::class.java)) {
                    stopService(Intent(this, ForegroundService::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 100)
        super.onResume()
    }

    /**
     * Changes that arrive before the first onResume are only logged.
     */
    private fun onOnlineStatusChanged(isOnline: Boolean?) {
        try {
            Log.d("TAG", "onViewCreatedCheckBroadCast: ")

            AppLogger.d("ChooseDevice isOnline: $isOnline")

            if (resumed) {
                // A null status throws on `!!`, and the catch swallows it, so null changes
                // nothing.
                updateConnectionUi(isOnline!!)
            } else {
                AppLogger.d("ChooseDevice isResume failed")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Gives a half turn from 0 to 180 degrees around the view's centre over 1 s at constant speed.
     * fillAfter is left at its default, so the view snaps back afterward.
     */
    fun rotateAnimation(view: View) {
        val rotateAnimation = RotateAnimation(
            0f,
            +180f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        view.startAnimation(rotateAnimation)
    }


}
