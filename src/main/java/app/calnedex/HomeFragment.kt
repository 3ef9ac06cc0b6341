/*
 * Hosts the home screen: four tiles that open the Bluetooth, IR, Wi-Fi and recent-remote screens,
 * plus the ads placed around them. Ad state lives in two places: per-view flags in this fragment,
 * and cached ads and "request in flight" flags in viewModel.appRepository, which is shared with
 * the hosting activity. Native ads follow one of two paths. When the remote experiment runs, a
 * request is made each time the activity's page index turns 0 and is repeated on a refreshTime
 * timer. Otherwise the cached home native ad is reused. Each tile tap first shows a preloaded
 * interstitial if one is ready, then navigates.
 */
package app.calnedex

import app.casting.RemoteViewModel
import app.features.NetworkUtils
import app.files.disableTemporarily
import app.binding.DetailPanelBinding
import app.firetv2.RemoteConnectionManager
import activityutil.runIfActive
import activityutil.runIfAttached
import ads.AdType
import ads.loadBannerAd
import ads.showLoadingDialog
import ads.showInterstitialAd
import ads.showNativeAd
import ads.PremiumChecker
import androidx.appcompat.app.AlertDialog
import unnamed.AppOpenManager

import ixnono.BluetoothUtils
import viewutil.hide
import app.analytics2.AnalyticsEvents
import app.remote.ui2.DebugLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataBanner
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataNative
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.NativeBannerExperiment
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.RecentRemotesActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.bluetooth.BtDashBoardActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRDeviceSelectionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.TVSelectionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {

    // shared with the hosting activity
    private val viewModel: RemoteViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })
    /**
     * Set in onCreateView and cleared in onDestroyView, so ad callbacks that arrive late read it
     * through safe calls or a captured copy.
     */
    private var binding: DetailPanelBinding? = null

    /**
     * Holds a preloaded interstitial ad. showInterstitialAd sets it back to null after the ad has
     * been shown or has failed to show, and the next onResume loads a new one.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * True while an interstitial request is in flight. It stops loadHomeInterstitial from sending
     * a second request before onInterstitialLoaded clears it.
     */
    private var isInterstitialShownAd = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Becomes true after the first experiment native ad arrives. From then on, onResume re-runs
     * refreshNativeAd.
     */
    private var nativeAdLoaded = false
    /**
     * True while a refresh is scheduled. onResume uses it to post the timer again after onPause
     * removed it.
     */
    private var nativeRefreshPending = false
    /**
     * Clears isNativeBannerShown so the next showHomeAd call may request a new native ad instead
     * of stopping at its guard.
     */
    private val refreshRunnable = Runnable {
        DebugLog.log("SettingTimerNowexperimentRunnable")
        nativeRefreshPending = false
        viewModel.appRepository.isNativeBannerShown = false
        refreshNativeAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailPanelBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Only refreshRunnable is removed here; the placeholder hide post is not cancelled.
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()

        // For premium users the interstitial is dropped. INVISIBLE hides the native area but keeps
        // its space in the layout.
        if (PremiumChecker.isPremium(activity)) {
            interstitialAd = null
            binding?.nativeContainer?.visibility = View.INVISIBLE
        } else {
            // This runs on every resume, including the return from a screen opened by a tile. That
            // is how a new interstitial gets loaded after the previous one was used and cleared.
            loadHomeInterstitial(viewModel.appRepository)
        }

        if (nativeAdLoaded) {
            refreshNativeAd()
        }
        if (nativeRefreshPending) {
            handler.removeCallbacks(refreshRunnable)
            // The delay starts over in full and does not use the time left. For example,
            // refreshTime 30 gives 30 * 1000L = 30000 ms after each resume.
            handler.postDelayed(refreshRunnable, viewModel.appRepository.getNativeBannerExperiment().experimentConfig.refreshTime * 1000L)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set before ads, so the tiles work even if ad setup returns early for
        // premium users.
        setupClickListeners()
        setupAds()

        // When offline, the container shown by prepareNativeContainer is made INVISIBLE again.
        if (binding != null && !NetworkUtils.isNetworkConnected(activity)){
            binding?.nativeContainer?.visibility = View.INVISIBLE
        }

    }



    private fun setupAds() {

        if (PremiumChecker.isPremium(activity)) return

        if (binding == null) return

        val adRepository = viewModel.appRepository

        // Shows the placeholder first, so the native area is filled while refreshNativeAd and the
        // ad requests below are still pending.
        prepareNativeContainer(adRepository, binding)
        // The callback only logs. Which native path is taken depends on
        // getNativeBannerExperiment() at the time refreshNativeAd runs.
        viewModel.appRepository.fetchNativeExperiment(activity) { isRunning, adSettings ->
            onNativeExperimentLoaded(isRunning, adSettings)
        }

        DebugLog.log("SettingTimerNew ")
        refreshNativeAd()

        DebugLog.log("HomeInt show: ${adRepository.adConfiguration.homeInt.toShow}")
        loadHomeInterstitial(adRepository)
        // The exit native ad is preloaded here and stored in the repository.
        loadExitNativeAd(adRepository)

    }

    private fun onNativeExperimentLoaded(isRunning: Boolean, adSettings: NativeBannerExperiment) {
        println("getRemoteValuesNativeExperiment Home")
    }


    /**
     * The cast throws when the host is not a HomeActivity, and the catch ignores that. The
     * observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
     */
    fun observeHomeTimer() {
        try {
            val homeActivity = activity as HomeActivity
            homeActivity.getPageIndex().observe(viewLifecycleOwner) { index ->
                onTimerChanged(index)
            }
        } catch (_: Exception) {
            // not HomeActivity context → ignore safely
        }
    }
    private fun onTimerChanged(index: Int?) {
        // The ad is built only through runIfAttached, which supplies the activity.
        runIfAttached { act ->
            showHomeAd(index, act)
        }
    }
    private fun showHomeAd(index: Int?, act: Activity) {
        // only trigger when the index is 0

        val currentBinding = binding
        // Only page index 0 triggers an ad. Other pages, a null index or a destroyed view return
        // without a request.
        if (index !=0 || currentBinding==null)
            return

        val adRepository = viewModel.appRepository

        if (!viewModel.appRepository.adConfiguration.remoteHomeNative.toShow)
            return

        if (adRepository.getNativeBannerExperiment().adType == AdType.NATIVE) {
            // The flag is set before the request, so later emissions of index 0 make no new
            // request until refreshRunnable clears the flag.
            if (!viewModel.appRepository.isNativeBannerShown) {
                adRepository.isNativeBannerShown = true

                activity?.let {
                    val nativeMeta = adRepository.adConfiguration.homeNBExperiment.experimentConfig.adConfigMetaData as AdConfigMetaDataNative

                    it.showNativeAd(nativeMeta, "HomeScr") { nativeAd ->
                        onHomeNativeAdLoaded(adRepository, currentBinding, nativeAd as NativeAd?)
                    }
                }
            }
        }

        else if (viewModel.appRepository.getNativeBannerExperiment().adType == AdType.BANNER) {

            println("showAdaptiveBannerAd")

            activity?.let {
                // The metadata is cast to the banner type here, and to the native type in the
                // branch above, to match the experiment's adType.
                val bannerMeta = viewModel.appRepository.adConfiguration.homeNBExperiment.experimentConfig.adConfigMetaData as AdConfigMetaDataBanner


                // The isPremium callback hides both ad areas.
                // The callback hides both ad areas.
                it.loadBannerAd(bannerMeta, "HomeFragment", binding?.frame) { hideHomeAds() }
            }
        }
    }
    /**
     * Caches the ad in the repository and starts the refresh timer even when nativeAd is null. The
     * placeholder bottom panel is hidden in every case, but the container becomes visible only
     * when an ad exists.
     */
    private fun onHomeNativeAdLoaded(adRepository: RemoteConnectionManager, panelBinding: DetailPanelBinding, nativeAd: NativeAd?) {
        adRepository.nativeAdHome = nativeAd
        nativeAdLoaded = true

        nativeRefreshPending = true
        // Removing any pending post first keeps a single refresh scheduled.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, adRepository.getNativeBannerExperiment().experimentConfig.refreshTime * 1000L)

        nativeAd?.let { ad ->

            activity?.loadNativeAd(ad, panelBinding.topPanel.nativead)
            panelBinding.nativeContainer.visibility = View.VISIBLE
        }

        panelBinding.bottomPanel.root.visibility = View.GONE
    }
    /**
     * GONE collapses both areas, unlike the INVISIBLE used elsewhere, which keeps their space.
     */
    private fun hideHomeAds() {
        runIfAttached {
            binding?.bottomPanel?.root?.visibility = View.GONE
            binding?.nativeContainer?.visibility = View.GONE
        }
    }




    /**
     * Used when the experiment does not run. A cached nativeAdHome is rebound without a new
     * request; otherwise one request is made, guarded by isNativeBannerShown.
     */
    private fun initRegularNativeAd() {
        val currentBinding = binding ?: return

        DebugLog.log("getRemoteValuesNativeExperiment initAdsWithRegularImplementation")

        val adRepository = viewModel.appRepository
        if (!adRepository.adConfiguration.remoteHomeNative.toShow)
            return

        if (adRepository.nativeAdHome == null) {

            if (!adRepository.isNativeBannerShown) {
                adRepository.isNativeBannerShown = true
                activity?.let {
                    it.showNativeAd(
                        adRepository.adConfiguration.remoteHomeNative,
                        "HomeScr"
                    ) { nativeAd ->
                        onRegularNativeAdLoaded(adRepository, currentBinding, nativeAd as NativeAd?)
                    }
                }
            }
        } else {


            adRepository.nativeAdHome?.let { nativeAd ->
                activity?.let {
                    it.loadNativeAd(nativeAd, currentBinding.topPanel.nativead)
                }
                currentBinding.nativeContainer.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Resets isNativeBannerShown so that a null result allows another request on the next call. A
     * non-null ad is cached in the repository, so later calls take the reuse branch.
     */
    private fun onRegularNativeAdLoaded(adRepository: RemoteConnectionManager, panelBinding: DetailPanelBinding, nativeAd: NativeAd?) {
        adRepository.nativeAdHome = nativeAd
        adRepository.isNativeBannerShown = false

        panelBinding.bottomPanel.root.visibility = View.GONE

        nativeAd?.let { ad ->
            activity?.let {
                it.loadNativeAd(ad, panelBinding.topPanel.nativead)
            }
            panelBinding.nativeContainer.visibility = View.VISIBLE
        }
    }


    /**
     * Each tile disables itself briefly to absorb repeated taps, then runs its navigation behind
     * showInterstitialAd. A runs Bluetooth, B runs IR, C runs Wi-Fi and D runs recent remotes.
     */
    private fun setupClickListeners() {

        binding?.apply {
            activity?.applyButtonAnimation(sectionIconA)
            activity?.applyButtonAnimation(sectionIconB)
            activity?.applyButtonAnimation(sectionIconC)
            activity?.applyButtonAnimation(sectionIconD)


            sectionA.setOnClickListener { view ->
                view.disableTemporarily()
                showInterstitialAd {
                    onBluetoothClick()
                }
            }

            sectionC.setOnClickListener { view ->
                view.disableTemporarily()
                showInterstitialAd {
                    onWifiClick()
                }
            }

            sectionB.setOnClickListener { view ->
                view.disableTemporarily()
                showInterstitialAd {
                    onIrClick()
                }
            }

            sectionD.setOnClickListener { view ->
                view.disableTemporarily()
                showInterstitialAd {
                    onRecentClick()
                }
            }
        }
    }
    private fun onBluetoothClick() {
        // Bluetooth remotes require API 28 or newer. The analytics tag is recorded only on that
        // path, whether or not Bluetooth is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (BluetoothUtils.isBluetoothAvailable()) {

                startActivity(Intent(activity, BtDashBoardActivity::class.java))

            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.bluetooth_not_available),
                    Toast.LENGTH_SHORT
                ).show()
            }
            AnalyticsEvents.registerTagEvent("HomeScr_BTBtn_Clk")
        } else {
            Toast.makeText(
                activity,
                getString(R.string.bluetooth_not_supported),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    private fun onWifiClick() {

        startActivity(Intent(activity, TVSelectionActivity::class.java))
        AnalyticsEvents.registerTagEvent("HomeScr_wifiBtn_Clk")
    }
    private fun onIrClick() {
        startActivity(Intent(activity, IRDeviceSelectionActivity::class.java))

        AnalyticsEvents.registerTagEvent("HomeScr_IRBtn_Clk")
    }
    private fun onRecentClick() {
        startActivity(Intent(activity, RecentRemotesActivity::class.java))
        AnalyticsEvents.registerTagEvent("HomeScr_wifiBtn_Clk")
    }



    private fun loadExitNativeAd(adRepository: RemoteConnectionManager) {


        // Requests an exit native ad only if exit ads are enabled, none is cached yet and
        // isBackPressed is false.
        if (
            adRepository.adConfiguration.exitNative.toShow &&
            adRepository.exitNativeAd == null &&
            (!adRepository.isBackPressed)
        ) {

            activity?.let { activity ->
                activity.showNativeAd(
                    adRepository.adConfiguration.exitNative,
                    "Exit"
                ) { nativeAd ->
                    onExitNativeAdLoaded(adRepository, nativeAd as NativeAd?)
                }
            }
        }
    }
    private fun onExitNativeAdLoaded(adRepository: RemoteConnectionManager, nativeAd: NativeAd?) {

        // Besides caching the ad, it turns air mouse off and posts true to tvLiveData. postValue
        // can be called from any thread.
        adRepository.exitNativeAd = nativeAd
        adRepository.setAirMouseOn(false)
        adRepository.tvLiveData?.postValue(true)
    }



    private fun loadHomeInterstitial(adRepository: RemoteConnectionManager) {

        DebugLog.log("isPremiumNow: ${PremiumChecker.isPremium(activity)}")

        // Premium users and a disabled homeInt config both skip loading.
        if (PremiumChecker.isPremium(activity)) return

        if (!adRepository.adConfiguration.homeInt.toShow)
            return

        // Loads only when no ad is held and none is in flight, so repeated onResume calls do not
        // stack requests.
        if (interstitialAd == null && !isInterstitialShownAd) {
            isInterstitialShownAd = true

            activity?.let {
                it.showInterstitialAd(
                    adSettings = adRepository.adConfiguration.homeInt,
                    tagName = "HomeSrc_Int"
                ) { interstitialAd ->
                    onInterstitialLoaded(interstitialAd as InterstitialAd?)

                }
            }
        }
    }
    /**
     * Clears the in-flight flag whatever the result, so a null ad lets the next onResume try
     * again.
     */
    private fun onInterstitialLoaded(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
        isInterstitialShownAd = false
    }

    /**
     * Picks the native path. When native ads are enabled and the user is not premium, it takes the
     * experiment path, which observes only if the page index is already 0, or else the regular
     * path. In every other case the placeholder and container are hidden. Any exception is printed
     * and swallowed.
     */
    private fun refreshNativeAd() {
        try {

            if (viewModel.appRepository.adConfiguration.homeNative.toShow && !PremiumChecker.isPremium(
                    activity
                )
            ) {
                if (viewModel.appRepository.getNativeBannerExperiment().runExperiment) {

                    if (isHomeTimerReady()) {
                        observeHomeTimer()
                    }

                } else {
                    initRegularNativeAd()
                }
            } else {
                binding?.apply {
                    bottomPanel.root.visibility = View.GONE
                    nativeContainer.hide()
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Acts only when no home native ad is cached. Online non-premium users see the placeholder and
     * container. When offline the container becomes INVISIBLE, and premium users get no change.
     */
    private fun prepareNativeContainer(appRepository: RemoteConnectionManager, panelBinding: DetailPanelBinding?) {
        if (appRepository.nativeAdHome == null) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                if (!PremiumChecker.isPremium(activity)) {


                    panelBinding?.bottomPanel?.root?.visibility = View.VISIBLE
                    panelBinding?.nativeContainer?.visibility = View.VISIBLE

                    // Hides the placeholder after 8000 ms. This post goes on a new Handler, not
                    // the field handler, and runIfAttached guards it in case the fragment has left
                    // by then.
                    Handler(Looper.getMainLooper()).postDelayed({

                        runIfAttached{
                            panelBinding?.bottomPanel?.root?.visibility = View.GONE
                        }


                    }, 8000)
                }


            } else {
                panelBinding?.nativeContainer?.visibility = View.INVISIBLE
            }
        }
    }



    /**
     * Returns false both when the page index is not 0 and when the host is not a HomeActivity (or
     * is null), because the failed cast is caught.
     */
    fun isHomeTimerReady(): Boolean {
        return try {
            val homeActivity = activity as HomeActivity
            homeActivity.getPageIndex().value == 0
        } catch (_: Exception) {
            false
        }
    }
    /**
     * With no ad ready, the callback runs at once. With an ad ready, the callback runs only after
     * the ad is dismissed or fails to show, and the field is then cleared so the same ad is never
     * shown twice.
     */
    private fun showInterstitialAd(callback: () -> Unit) {

        DebugLog.log("showInterstitialAd")

        val ad = interstitialAd
        if (ad != null) {

            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_Dismiss")
                    callback()
                    interstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_FailedShow")
                    callback()
                    interstitialAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_Shown")
                }

                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    super.onAdClicked()
                    AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_Clk")

                }
            }
            // App-open ads are paused while the interstitial is about to show and are turned back
            // on right after ad.show is called inside the loading dialog callback.
            AppOpenManager.setCanShowAd(false)

            activity?.let {
                // The dialog is dismissed only if the activity is still active, and the ad then
                // shows over the same activity.
                it.showLoadingDialog { dialog ->
                        activity?.runIfActive {
                            (dialog as AlertDialog?)?.dismiss()
                        }

                        activity?.let { act ->
                            ad.show(act)
                        }

                        AppOpenManager.setCanShowAd(true)
                    }
            }

        } else {
            callback()
        }
    }





}
