/*
 * Runs the main screen: a three-page pager (HomeFragment, CastFragment, SettingsFragment) kept in
 * step with a bottom navigation bar, plus the ads, rating, premium and exit flows around it.
 * onCreate inflates the binding, sets up views and the pager, registers a connectivity receiver,
 * asks for permissions, binds to CalneDexService if it is already running, and schedules a premium
 * offer one second later. Page changes drive a native ad banner whose load state and loaded ad
 * live in remoteViewModel.appRepository, shared with the fragments. Back presses step back through
 * pages first, then go through rating, native-ad, interstitial and thank-you steps before
 * finishing. setupViewPager must run before any code that reads fragments by index: 0 is
 * HomeFragment and 1 is CastFragment.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.openPremiumScreen
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.setAppLocale

import app.adapters.FragmentTabPagerAdapter
import ads.getFirstSessionCount
import ads.loadNativeAds
import ads.showLoadingDialog
import app.files.setStatusBarColor2
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.connectsdk.service.webos.lgcast.common.utils.AppUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.notifications.firebase.utils.TinyDB
import app.remote.ui2.isActivityAlive
import app.remote.ui2.DebugLog
import app.firetv2.RemoteConnectionManager
import app.binding.MainNavigationBinding
import app.dialog.HelpBottomSheet
import app.dialog.NativeAdBottomSheet
import app.files.disableTemporarily
import activityutil.runIfActive
import app.util.bindFloatyService
import app.util.registerReceiverCompat
import app.features.NetworkUtils
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import app.device.DeviceManager
import app.dialog2.ExitRateDialog
import app.dialog2.NotificationPermissionDialog
import app.notifications.showSavedUpdateDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.NetworkChangeReceiver
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.WebCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CalneDexService
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.home.CastFragment
import app.calnedex.HomeFragment
import app.calnedex.SettingsFragment
import unnamed.AppOpenManager
import app.casting.BillingViewModel
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel
import viewutil.hide

class HomeActivity :
    AppCompatActivity() {
    /**
     * Builds intents that open WebCastActivity with the boolean extra "IntentFromNotification" set
     * to true, so the receiver can tell it was started from a notification.
     */
    companion object {
        fun createWebCastIntent(context: Context): Intent =
            Intent(context, WebCastActivity::class.java).apply {
                putExtra("IntentFromNotification", true)
            }

        fun createNotificationIntent(context: Context): Intent =
            createWebCastIntent(context).apply {
                putExtra("IntentFromNotification", true)
            }
    }

    /**
     * Null until onCreate inflates it; every method that uses it null-checks first, so calls made
     * before onCreate do nothing.
     */
    private var binding: MainNavigationBinding? = null


    /**
     * Set true once the service has connected and false when it disconnects.
     */
    private var serviceBound = false
    /**
     * Holds the three tab fragments in the order they are added in setupViewPager; index lookups
     * elsewhere depend on that order.
     */
    private var pagerAdapter: FragmentTabPagerAdapter? = null

    private val subscriptionViewModel: BillingViewModel by viewModel()

    val remoteViewModel: RemoteViewModel by viewModel()

    /**
     * Current pager page, starting at 0; updated on every page selection and exposed through
     * getPageIndex.
     */
    private var pageIndex = MutableLiveData<Int>(0)

    private val koinPreferences: DeviceManager by inject()

    private val castViewModel: ControllerViewModel by viewModel()

    /**
     * Starts true and follows onResume/onPause; read when the service connects to set its expanded
     * state.
     */
    private var isResumed = true

    /**
     * True for two seconds after the first back press on the last exit step; a second press in
     * that window finishes the activity.
     */
    private var exitPending = false
    private var networkReceiver: BroadcastReceiver? = null


    /**
     * On connect, stores the bound service in the shared repository, lets it start a connection if
     * it needs one, and expands it only when the activity is not resumed, e.g. paused, so
     * isResumedState() is false and setExpanded(true).
     */
    private val serviceConnection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(arg0: ComponentName, iBinder: IBinder) {
                val instance = remoteViewModel.appRepository
                val service =
                    (iBinder as CalneDexService.LocalBinder).getService()
                instance.calneDexService = service
                val remoteService = instance.calneDexService
                remoteService?.startConnectionIfRequired()
                val remoteService2 = instance.calneDexService
                remoteService2?.setExpanded(!isResumedState())
                serviceBound = true
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                serviceBound = false
            }
        }

    private val permissionRequestCode = 123

    /**
     * Must be registered while the activity is being constructed, which is why it is a field
     * initializer and not created in onCreate.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            requestNotificationPermission(isGranted)
        }

    /**
     * Called with the launcher's result. On denial on Android 13 and up,
     * shouldShowRequestPermissionRationale returning false means the system will no longer show
     * the prompt, so the dialog is told the denial is permanent.
     */
    private fun requestNotificationPermission(isGranted: Boolean) {
        if (isGranted) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isPermanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                this, "android.permission.POST_NOTIFICATIONS"
            )
            NotificationPermissionDialog.getInstance().showDialog(isPermanentlyDenied)
        }
    }

    private fun requestMediaProjectionPermission() {
        // Check if the permission is granted
        if (ContextCompat.checkSelfPermission(
                this, "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request permissions
            ActivityCompat.requestPermissions(
                this, arrayOf("android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"), permissionRequestCode
            )
        }
    }

    /**
     * All back presses go through handleBack, which may delay finishing until dialogs or ads
     * complete.
     */
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Pager pages come first: from page 2 a press goes to page 1, then to page 0, and only on page
     * 0 does the exit flow start. The flow then depends on the rated flag, whether an exit native
     * ad is loaded and whether the user is premium.
     */
    fun handleBack() {
        val binding2 = binding
        if (binding2 != null) {
            val viewPager = binding2.pager
            if (viewPager != null && viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1)
                return
            }
        }
        // Not yet rated with no native ad to show: the flag is saved in memory and in TinyDB
        // before the dialog opens, so the rate dialog appears at most once per install through
        // this path.
        if (!isAlreadyRated()) {
            if (
                remoteViewModel.appRepository.exitNativeAd != null && !PremiumChecker.isPremium(this)) {
                NativeAdBottomSheet {
                    handleExitAfterAd(this)
                }.show(supportFragmentManager, "")
            } else {
                setAlreadyRated(true)
                TinyDB.getInstance(this).putBoolean("isAlreadyRated", true)
                ExitRateDialog(this).show(false, {}) {
                    // Finishes in every case; the thank-you screen is started first only if the
                    // interstitial was dismissed or failed to show.
                    showThankYouIfEligible { isAdDismissed ->
                        if (isAdDismissed) {
                            startActivity(Intent(this, ActivityThankyou::class.java))
                        }
                        finish()
                    }
                }
            }
        } else if (
            remoteViewModel.appRepository.exitNativeAd != null && !PremiumChecker.isPremium(this)
        ) {
            NativeAdBottomSheet {
                handleExitAfterAd(this)
            }.show(
                supportFragmentManager, ""
            )
        } else {
            // Already rated and no native ad: if no interstitial is shown, finishOrThankYou falls
            // back to the double-press exit.
            showThankYouIfEligible { isAdDismissed ->
                finishOrThankYou(isAdDismissed)
            }
        }

    }

    /**
     * After the native ad sheet closes, the activity always finishes, with the thank-you screen
     * started first when an interstitial ran.
     */
    private fun handleExitAfterAd(activity: HomeActivity) {
        activity.showThankYouIfEligible { isAdDismissed ->
            if (isAdDismissed) {
                activity.startActivity(Intent(activity, ActivityThankyou::class.java))
                activity.finish()
            } else {
                activity.finish()
            }
        }
    }

    /**
     * With no interstitial shown (false), the user must press back twice within two seconds to
     * leave.
     */
    private fun finishOrThankYou(isAdDismissed: Boolean) {
        if (isAdDismissed) {
            startActivity(Intent(this, ActivityThankyou::class.java))
            finish()
        } else {
            confirmExit()
        }
    }

    /**
     * The order matters: the binding must exist before setupViews and setupViewPager, and the home
     * native ad state is reset before the pager can trigger a banner load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setAppLocale()

        val binding2 =
            MainNavigationBinding.inflate(
                layoutInflater
            )
        binding = binding2
        setContentView(binding2.root)
        DebugLog.log("HomeActivityInitsViewPager HomeOnCreate 1")
        AnalyticsEvents.registerTagEvent("HomeScr_Shown")
        setAlreadyRated(TinyDB.getInstance(this).getBoolean("isAlreadyRated"))
        supportActionBar?.hide()
        setupViews()
        setStatusBarColor2(R.color.color_page_background)
        // Starts loading the ad configuration only if an earlier screen has not already loaded it;
        // the result callback is ignored.
        if (!remoteViewModel.appRepository.isAdConfigurationLoaded) {
            remoteViewModel.appRepository.loadAdConfiguration(this) { _, _ -> }
        }
        DebugLog.log("HomeActivityInitsViewPager HomeOnCreate 2 ")
        val mainBannerViewModel = remoteViewModel.appRepository
        // Clears any banner left in the shared repository so updateNativeAdBanner starts a fresh
        // load for this activity.
        mainBannerViewModel.homeNativeAd = null
        mainBannerViewModel.isHomeNativeLoading = false
        requestMediaProjectionPermission()
        networkReceiver = NetworkChangeReceiver()
        registerNetworkReceiver()

        showRatingIfNeeded()
        showSavedUpdateDialog()
        setupViewPager()

        NotificationPermissionDialog.getInstance().requestPermission(this, koinPreferences, permissionLauncher)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            askNotificationPermission()
        }
        // The subscription entry is shown only when the remote subscription config says so.
        if (!remoteViewModel.appRepository.adConfiguration.subsConfigMetaData.toShow) {
            binding2.layoutOne.setVisibility(View.GONE)
        } else {
            binding2.layoutOne.setVisibility(View.VISIBLE)
        }

        onPostSetup()
        // Binds only if the service is already running, so this activity reattaches to it but
        // never starts it.
        if (AppUtil.isServiceRunning(
                this, CalneDexService::class.java
            )
        ) {
            remoteViewModel.appRepository.bindFloatyService(
                this, serviceConnection, true
            )
        }
        val binding3 = binding
        if (binding3 != null) {
            // With no network at creation the ad frame is made invisible, so it still keeps its
            // layout space.
            if (!NetworkUtils.isNetworkConnected(this)) {
                binding3.frame.setVisibility(View.INVISIBLE)
            }
        }

        // After 1000 ms the activity may be finishing, so showStartupOffer goes through
        // runIfActive.
        Handler(Looper.getMainLooper()).postDelayed({
            showStartupOffer()
        }, 1000)

    }

    /**
     * Premium users see nothing. On a first session count of exactly 1 the premium screen opens
     * with true; otherwise it opens only when both the view model and the early-flow config flag
     * allow it.
     */
    private fun showStartupOffer() {
        this.runIfActive { activity ->
            if (PremiumChecker.isPremium(activity)) return@runIfActive
            if (this.getFirstSessionCount() == 1) {
                this.openPremiumScreen(true)
            } else if (remoteViewModel.shouldShowSubs() && remoteViewModel.appRepository.adConfiguration.subsConfigMetaData.showSubInEarlyFlow) {
                this.openPremiumScreen()
            }
        }
    }

    /**
     * Runs for pages 1 and 2. A new load starts only when none is in flight and none is cached;
     * isHomeNativeLoading is set first so fast page switches do not start a second request. When
     * the ad is off in config or the user is premium, the whole frame is hidden.
     */
    private fun updateNativeAdBanner() {
        val mainNavigationBinding = binding ?: return
        val config = remoteViewModel.appRepository.adConfiguration
        if (remoteViewModel.appRepository.adConfiguration.castHomeNative.toShow && !PremiumChecker.isPremium(this)) {
            if (config.castHomeNative.toShow) {
                if (!remoteViewModel.appRepository.isHomeNativeLoading && remoteViewModel.appRepository.homeNativeAd == null) {
                    remoteViewModel.appRepository.isHomeNativeLoading = true
                    val nativeConfig =
                        remoteViewModel.appRepository.adConfiguration.castHomeNative
                    val root =
                        binding?.root
                    val topContainer =
                        binding?.included?.nativeAdView
                    this.loadNativeAds(
                        nativeConfig,
                        root,
                        topContainer,
                        "HomeCastSettingsBanner",
                        false
                    ) { nativeAd, isAdLoaded ->
                        showNativeAdBanner(
                            mainNavigationBinding, this, remoteViewModel.appRepository, nativeAd as NativeAd?, isAdLoaded

                        )
                    }
                } else if (remoteViewModel.appRepository.homeNativeAd != null && !PremiumChecker.isPremium(this)) {
                    // A cached ad is shown on any page but the first; onPageSelected hides it on
                    // page 0 itself.
                    if (mainNavigationBinding.pager.getCurrentItem() != 0) {
                        binding?.included?.nativeAdView?.setVisibility(View.VISIBLE)
                    } else {
                        binding?.included?.nativeAdView?.setVisibility(View.GONE)
                    }

                }
                // Covers the case where a load has just started or earlier failed: nothing is
                // shown until an ad arrives.
                if (remoteViewModel.appRepository.homeNativeAd == null) {
                    binding?.included?.nativeAdView?.setVisibility(View.GONE)
                }
            }
        } else {
            (binding?.frame ?: return).hide()

        }
    }

    /**
     * Load callback: applies visibility for the page that is current when the ad arrives, not when
     * the request started, stores the result, clears the loading flag and tells CastFragment to
     * refresh. Index 1 must hold CastFragment, as set in setupViewPager. A null ad hides the view
     * again.
     */
    private fun showNativeAdBanner(
        mainNavigationBinding: MainNavigationBinding,
        activity: HomeActivity,
        mainBannerViewModel: RemoteConnectionManager,
        nativeAd: NativeAd?,
        z: Boolean
    ) {
        DebugLog.log("onPageSelected: showAdmobNativeBanner " + mainNavigationBinding.pager.getCurrentItem())
        if (mainNavigationBinding.pager.getCurrentItem() == 0) {
            activity.binding?.included?.nativeAdView?.setVisibility(View.GONE)
        } else {
            activity.binding?.included?.nativeAdView?.setVisibility(View.VISIBLE)
        }
        mainBannerViewModel.homeNativeAd = nativeAd
        mainBannerViewModel.isHomeNativeLoading = false
        val pagerAdapter = activity.pagerAdapter
        val fragment: Fragment? = pagerAdapter?.fragments
            ?.get(1)

        (fragment as CastFragment).refreshNativeAd()

        if (mainBannerViewModel.homeNativeAd == null) {
            activity.binding?.included?.nativeAdView?.setVisibility(View.GONE)
        }
    }

    /**
     * The current time is written after every check, so a second onCreate on the same day finds
     * DateUtils.isToday true and skips the dialog. startFreshDayNow is set here, so the dialog is
     * only considered from the second launch on.
     */
    private fun showRatingIfNeeded() {
        if (shouldShowRating()) {
            ExitRateDialog(this)
                .show(true, {}, {})
        }
        TinyDB.getInstance(this).putBoolean("startFreshDayNow", true)
        TinyDB.getInstance(this)
            .putLong("freshDayRating", System.currentTimeMillis())
    }

    /**
     * Listens for connectivity changes with the receiver created in onCreate;
     * unregisterNetworkReceiver undoes this in onDestroy.
     */
    private fun registerNetworkReceiver() {
        registerReceiverCompat(
            networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    /**
     * Wires the FAQ and subscription buttons and colors the first two characters of the free-trial
     * text, for example "7 " in a text such as "7 days free".
     */
    private fun setupViews() {
        val binding2 = binding ?: return
        binding2.imageOne?.setOnClickListener { view -> onFaqClicked(this, view) }
        binding2.layoutOne.setOnClickListener { view -> onSubscriptionClicked(this, view) }

        val greenColor = ContextCompat.getColor(this, R.color.continue_color)
        val greenSpan = ForegroundColorSpan(greenColor)

        val fullText = getString(R.string.free_trail_tv)
        val spannable = SpannableStringBuilder(fullText)
        spannable.setSpan(greenSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        binding2.localeText.text = spannable

    }

    /**
     * disableTemporarily guards against a double tap opening two sheets.
     */
    private fun onFaqClicked(homeActivity: HomeActivity, view: View) {
        view.disableTemporarily()
        HelpBottomSheet().show(homeActivity.supportFragmentManager, "")
        AnalyticsEvents.registerTagEvent("HomeScr_btnFAQ_Clk")
    }

    /**
     * True only when the last stored stamp is not from today, the user has not rated, and a
     * previous launch has set startFreshDayNow.
     */
    private fun shouldShowRating(): Boolean {
        return !DateUtils.isToday(TinyDB.getInstance(this).getLong("freshDayRating", 0L)) && !isAlreadyRated() && TinyDB.getInstance(
            this
        ).getBoolean("startFreshDayNow")
    }

    private fun onSubscriptionClicked(homeActivity: HomeActivity, view: View) {
        view.disableTemporarily()
        homeActivity.openPremiumScreen()
    }

    /**
     * Builds the adapter with three tabs at fixed indexes 0, 1 and 2. An offscreen limit of 3
     * keeps all three pages alive, so the fragments keep their state when switching pages.
     */
    fun setupViewPager() {
        val mainNavigationBinding = binding ?: return
        val supportFragmentManager2 = supportFragmentManager
        val fragmentTabPagerAdapter =
            FragmentTabPagerAdapter(supportFragmentManager2)
        pagerAdapter = fragmentTabPagerAdapter
        fragmentTabPagerAdapter.addTab(HomeFragment(), getString(R.string.nav_title_home))
        pagerAdapter?.addTab(CastFragment(), getString(R.string.nav_title_cast))
        pagerAdapter?.addTab(SettingsFragment(), getString(R.string.settings))
        val viewPager = mainNavigationBinding.pager
        viewPager.setAdapter(pagerAdapter)
        viewPager.setOffscreenPageLimit(3)
        DebugLog.log("HomeActivityInitsViewPager")
        mainNavigationBinding.navigation.setOnItemSelectedListener { item ->
            onNavItemSelected(
                this, mainNavigationBinding, item
            )
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, f: Float, i2: Int) {
            }

            // Keeps the navigation bar in step with swipes. setSelectedItemId calls
            // onNavItemSelected, which finds the pager already at the position and does not move
            // it, so the two listeners do not loop.
            override fun onPageSelected(i: Int) {
                DebugLog.log("onPageSelected: $i")
                getPageIndex().value = i

                when (i) {
                    0 -> {
                        this@HomeActivity.binding?.included?.nativeAdView?.setVisibility(View.GONE)
                        this@HomeActivity.binding?.included?.nativeAdView?.setVisibility(View.GONE)
                        mainNavigationBinding.navigation.setSelectedItemId(R.id.navigation_home)
                    }

                    1 -> {
                        updateNativeAdBanner()
                        mainNavigationBinding.navigation.setSelectedItemId(R.id.navigation_cast)
                    }

                    2 -> {
                        updateNativeAdBanner()
                        mainNavigationBinding.navigation.setSelectedItemId(R.id.navigation_settings)
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })

    }

    /**
     * Maps a menu item to a page, 0 for home, 1 for cast and 2 for settings. Returning false for
     * any other id leaves the navigation selection unchanged. The pager is moved only if it is not
     * already on that page.
     */
    private fun onNavItemSelected(
        activity: HomeActivity, mainNavigationBinding: MainNavigationBinding, menuItem: MenuItem
    ): Boolean {
        var position = 0
        when (menuItem.getItemId()) {
            R.id.navigation_cast -> {
                val fragment: Fragment? = activity.pagerAdapter?.fragments?.get(1)
                (fragment as CastFragment).refreshNativeAd()
                position = 1
            }

            R.id.navigation_home -> {
                activity.binding?.included?.nativeAdView?.setVisibility(View.GONE)
            }

            R.id.navigation_settings -> position = 2

            else -> return false
        }
        if (mainNavigationBinding.pager.getCurrentItem() != position) {
            DebugLog.log("onPageSelected itemId : " + menuItem.getItemId())
            mainNavigationBinding.pager.setCurrentItem(position, true)
        }
        return true
    }

    private fun onPostSetup() {
    }

    /**
     * Reports through onResult whether an exit interstitial ran: false for premium users, when the
     * activity is no longer alive, or when HomeFragment holds no interstitial. Otherwise a loading
     * dialog is shown and the ad is shown after it.
     */
    private fun showThankYouIfEligible(onResult: (Boolean) -> Unit) {
        if (PremiumChecker.isPremium(this)) {
            onResult(false)
            return
        }

        if (!isActivityAlive()) {
            onResult(false)
            return
        }

        val homeFragment = getHomeFragment()
        if (homeFragment?.interstitialAd != null) {
            AppOpenManager.setAdShowing(false)

            this.showLoadingDialog {
                showExitInterstitial(this, onResult)
            }
        } else {
            onResult(false)
        }
    }

    /**
     * The callback is set before show so no event is missed. Both dismissal and failure to show
     * report true, so callers open the thank-you screen in either case. The app-open manager is
     * marked as showing so it does not show its own ad on top.
     */
    private fun showExitInterstitial(
        activity: HomeActivity, onResult: (Boolean) -> Unit
    ) {
        activity.getHomeFragment()?.interstitialAd?.setFullScreenContentCallback(
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AnalyticsEvents.registerTagEvent("ExitInt_Clicked")
                }

                override fun onAdDismissedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("ExitInt_Dismissed")
                    onResult(true)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    AnalyticsEvents.registerTagEvent("ExitInt_FailedShow")
                    onResult(true)
                }

                override fun onAdShowedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("ExitInt_Shown")
                }
            }
        )

        activity.getHomeFragment()?.interstitialAd?.show(activity)

        AppOpenManager.setAdShowing(true)
    }

    fun getBinding(): MainNavigationBinding? {
        return binding;
    }

    /**
     * Index 0 is HomeFragment as added in setupViewPager; returns null when the adapter or its
     * list is not yet there.
     */
    private fun getHomeFragment(): HomeFragment? {
        val adapter = pagerAdapter
        val fragment: Fragment? = adapter?.fragments?.get(0)
        return fragment as HomeFragment?
    }

    fun getPageIndex(): MutableLiveData<Int> {
        return pageIndex;
    }

    fun isResumedState(): Boolean = isResumed

    override fun onPause() {
        super.onPause()

        isResumed = false
    }

    /**
     * Sets isResumed, reloads the rated flag in case a dialog changed it elsewhere, and resets the
     * repository's background and returning-from-ad flags. Premium users have all ads cleared and
     * the subscription entry hidden on every resume, which covers a purchase made on another
     * screen.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        val mainBannerViewModel = remoteViewModel.appRepository
        if (!mainBannerViewModel.isAdConfigurationLoaded) {
            remoteViewModel.showAd(this) { _, _ -> }
        }
        mainBannerViewModel.isBackground = false
        mainBannerViewModel.setReturningFromAd(false)
        setAlreadyRated(TinyDB.getInstance(this).getBoolean("isAlreadyRated"))
        if (PremiumChecker.isPremium(this)) {
            mainBannerViewModel.clearAds()
            binding?.layoutOne?.setVisibility(View.GONE)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Increments the "isFirstSession" counter each time the whole UI is hidden, for example when
     * the app goes to the background.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            DebugLog.log("HomeActivityInitsViewPager onTrimMemory")
            TinyDB.getInstance(this).putInt(
                "isFirstSession",
                TinyDB.getInstance(this).getInt("isFirstSession") + 1
            )
        }
    }

    /**
     * Increments the same counter, so one visit that is backgrounded and then destroyed adds 2. It
     * also clears the banner state in the shared repository and unregisters the receiver before
     * the superclass teardown.
     */
    override fun onDestroy() {
        DebugLog.log("HomeActivityInitsViewPager HomeOnDestroy")
        TinyDB.getInstance(this).putInt(
            "isFirstSession",
            TinyDB.getInstance(this).getInt("isFirstSession") + 1
        )
        remoteViewModel.appRepository.isHomeNativeLoading = false
        remoteViewModel.appRepository.homeNativeAd = null
        unregisterNetworkReceiver()
        super.onDestroy()
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so the exception is caught and
     * only logged.
     */
    private fun unregisterNetworkReceiver() {
        try {
            unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first call sets exitPending and shows a toast; a second call within 2000 ms finishes,
     * while a later one starts the cycle again.
     */
    private fun confirmExit() {
        if (exitPending) {
            finish()
        } else {
            exitPending = true
            Toast.makeText(this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show()
            val handler = Handler()
            handler.postDelayed({ exitPending = false }, 2000)
        }

    }

    // Volume keys are forwarded to the remote controller
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Both volume keys are always consumed, so the phone's own volume does not change; only
        // ACTION_DOWN events publish the key code to the shared keyEvent value. All other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                castViewModel.appRepository.keyEvent.value = KeyEvent.KEYCODE_VOLUME_UP
            }
            return true
        }

        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, keyEvent)
        }

        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            castViewModel.appRepository.keyEvent.value = KeyEvent.KEYCODE_VOLUME_DOWN

        }
        return true
    }

}
