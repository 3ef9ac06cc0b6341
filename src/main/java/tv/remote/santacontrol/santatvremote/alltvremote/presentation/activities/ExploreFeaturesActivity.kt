/*
 * Runs the onboarding pager. onCreate reads whether the screen was opened from HomeActivity,
 * builds three or four pages, reveals the pager after 250 ms and requests ads. Loaded ads are kept
 * on the view model's appRepository, the state shared here: the splash interstitial waits in
 * remoteAdSlot until the last page is left. Next and back both move one page forward, and back is
 * held while the countdown page is unfinished. Leaving the last page may show that interstitial
 * behind a loading dialog. Then finishOnboarding records the onboarding flag and opens search or
 * home, or only closes this screen.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapters.FragmentTabPagerAdapter
import app.analytics2.AnalyticsEvents
import app.binding.PagerLayoutBinding
import app.casting.RemoteViewModel
import app.firetv2.RemoteConnectionManager
import app.remote.ui2.DebugLog
import activityutil.runIfActive
import ads.getFirstSessionCount
import ads.showInterstitialAd
import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker
import ads.ViewFader
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

import com.notifications.firebase.utils.TinyDB
import com.zhpan.indicator.IndicatorView
import onboarding.OnboardingFragment
import onboarding.OnboardingStep1Fragment
import onboarding.OnboardingStep2Fragment
import onboarding.OnboardingStep3Fragment
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.SearchDeviceActivity
import unnamed.AppOpenManager

class ExploreFeaturesActivity : AppCompatActivity() {
    private val viewModel: RemoteViewModel by viewModel()
    /**
     * Set from the launching intent; when true, finishOnboarding only finishes this screen instead
     * of starting a new HomeActivity.
     */
    private var fromHomeActivity = false

    var binding: PagerLayoutBinding? = null
        private set

    /** Tracks the currently visible page index */
    private var currentPage: Int = 0

    /** Pager adapter holding all onboarding fragments */
    var pagerAdapter: FragmentTabPagerAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerLayoutBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("ExploreFeaturesScr_Shown")
        fromHomeActivity = intent.getBooleanExtra("fromHomeActivity", false)
        setupPager()


        loadAds()
    }

    /**
     * The splash interstitial is requested only when getFirstSessionCount returns 0, while the
     * home native is requested every time. Both results are stored on appRepository.
     */
    private fun loadAds() {
        val remote = viewModel.appRepository

        if (this.getFirstSessionCount() == 0) {
            this.showInterstitialAd(
                remote.adConfiguration.splashInt,
                "SplashInt", {
                    onSplashIntLoaded(this, remote, it as InterstitialAd?)
                }
            )
        }
        // Set true here and reset to false in onHomeNativeLoaded once its callback runs.
        viewModel.appRepository.isNativeBannerShown = true

        this.showNativeAd(
            remote.adConfiguration.homeNative,
            "HomeSrc", {
                onHomeNativeLoaded(remote, it as NativeAd?)
            }
        )
    }

    private fun onSplashIntLoaded(
        activity: ExploreFeaturesActivity, remote: RemoteConnectionManager,
        _it: InterstitialAd?
    ) {
        DebugLog.log("SplashAds SplashInt Loaded")
        // showInterstitialThen reads remoteAdSlot; if it is null, onboarding ends without an ad.
        remote.remoteAdSlot = _it
        remote.isRemoteActive = false

    }

    private fun onHomeNativeLoaded(
        remote: RemoteConnectionManager,
        _it: NativeAd?
    ) {
        DebugLog.log("SplashAds HomeNative Loaded")
        remote.nativeAdHome = _it
        remote.isNativeBannerShown = false

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupPager() {
        binding?.let { binding ->
            binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}

                // currentPage is updated here and read by onNextClicked. Pages are added in this
                // order: OnboardingFragment, OnboardingStep2Fragment, OnboardingStep1Fragment only
                // when shouldShowNativeOnboarding held, then OnboardingStep3Fragment. So index 2
                // holds OnboardingStep1Fragment only with four pages; with three, the as? cast
                // yields null and no countdown starts.
                override fun onPageSelected(position: Int) {
                    // Track current page index
                    setCurrentPageIndex(position)

                    // If showing third page, start countdown if available
                    if (position == 2) {
                        (getFragmentAt(2) as? OnboardingStep1Fragment)?.startCountdown()
                    }

                    // Trigger fragment-specific logic
                    when (val fragment = getFragmentAt(position)) {
                        is OnboardingFragment -> fragment.observeActivity()
                        is OnboardingStep2Fragment -> fragment.runWhenActivityReady()
                        is OnboardingStep3Fragment -> fragment.runWhenActivityReady()
                    }
                }
            })
            pagerAdapter =
                FragmentTabPagerAdapter(supportFragmentManager)
            addOnBoardingFragments()
            binding.pager.adapter = pagerAdapter
            // The limit equals the tab count, for example 4, so the pager keeps every page's
            // fragment created. The !! throws if the adapter or its titles are null.
            binding.pager.offscreenPageLimit = pagerAdapter?.titles?.size!!

            // After 250 ms the pager is made visible, and only if runIfActive runs the block;
            // requestPermissionsDelayed does nothing beyond that.
            Handler(Looper.getMainLooper()).postDelayed({
                requestPermissionsDelayed(this, binding)

            }, 250)
        }

    }

    private fun requestPermissionsDelayed(
        activity: ExploreFeaturesActivity,
        binding: PagerLayoutBinding
    ) {
        activity.runIfActive {
            binding.pager.visibility = View.VISIBLE
        }
    }


    /**
     * Reads the adapter's fragment list directly by the pager position it is given.
     */
    fun getFragmentAt(position: Int): Fragment? {
        return pagerAdapter?.fragments?.get(position)
    }

    /**
     * Styles an indicator with the onboarding colours, sized to the current fragment count and set
     * to the given position. It does nothing while binding is null or the view has no context.
     */
    fun IndicatorView.setupIndicator(position: Int) {
        binding?.let {
            // Context of the indicator view
            val activityContext = context ?: return

            // Set indicator colors
            setSliderColor(
                ContextCompat.getColor(activityContext, R.color.ON_BOARD_INDICATOR_NORMAL_COLOR),
                ContextCompat.getColor(activityContext, R.color.ON_BOARD_INDICATOR_SELECTED_COLOR)
            )

            // Set indicator size
            val indicatorRadius = resources.getDimension(R.dimen._2sdp)
            setSliderWidth(indicatorRadius)
            setSliderHeight(indicatorRadius)
            setSlideMode(0)
            setIndicatorStyle(4)

            pagerAdapter?.fragments?.let { fragments ->
                setPageSize(fragments.size)
            }
            setCurrentPosition(position)
        }
    }

    /**
     * Back advances to the next onboarding page.
     * Blocked while the countdown in OnboardingStep1Fragment is not finished.
     */
    override fun onBackPressed() {
        // super is never called, so back never leaves this screen and instead moves one page
        // forward. On the last page ViewPager clamps the index, so nothing changes.
        val currentFragment = binding?.pager?.currentItem
            ?.let { index -> pagerAdapter?.getItem(index) }

        // Block while the countdown is still running
        if (currentFragment is OnboardingStep1Fragment) {
            val currentStepIndex = binding!!.pager.currentItem
            val step = pagerAdapter?.getItem(currentStepIndex) as OnboardingStep1Fragment
            // Until isCountdownFinished is true, back is ignored on the countdown page.
            if (!step.isCountdownFinished) return
        }

        binding?.let {
            it.pager.setCurrentItem(it.pager.currentItem + 1)
        }
    }

    /**
     * Completes onboarding flow and navigates to target screen.
     * @param goToSearch If true, opens SearchDeviceActivity; else opens HomeActivity unless started from it.
     */
    fun finishOnboarding(goToSearch: Boolean) {
        // The flag is written before either branch, so onboarding counts as shown however it ends.
        TinyDB.getInstance(this).putBoolean("OnBoardingDisplayed", true)

        if (goToSearch) {
            val intent = Intent(this, SearchDeviceActivity::class.java).apply {
                putExtra("fromOnBoarding", true)
            }
            startActivity(intent)
            finish()
            return
        }


        DebugLog.log("ExploreFeaturesActivity PrCheck "+viewModel.appRepository.adConfiguration.subsConfigMetaData.showSubInEarlyFlow)

        // When the fromHomeActivity extra was true, this screen only finishes; otherwise a
        // HomeActivity is started first.
        if (!fromHomeActivity){
            startActivity(Intent(Intent(this, HomeActivity::class.java)))
            finish()
        }else{
            finish()

        }
    }

    /** Checks if native onboarding ad should be shown */
    fun shouldShowNativeOnboarding(): Boolean {
        // All three must hold: the config toggle is on, a full-screen native is already loaded,
        // and the user is not premium. It is checked once during setup, which fixes the page
        // count.
        return viewModel.appRepository.adConfiguration.onBoardingConfig.onBoardingFullNative.toShow &&
                viewModel.appRepository.nativeAdFullScreenLoaded != null &&
                !PremiumChecker.isPremium(this)
    }

    /** Adds all onboarding steps into the pager adapter */
    private fun addOnBoardingFragments() {
        binding?.let {
            pagerAdapter?.addTab(OnboardingFragment(), "")
            pagerAdapter?.addTab(OnboardingStep2Fragment(), "")

            if (shouldShowNativeOnboarding()) {
                pagerAdapter?.addTab(OnboardingStep1Fragment(), "")
            }

            pagerAdapter?.addTab(OnboardingStep3Fragment(), "")
        }
    }

    /** Handles next button click, including interstitial ad logic */
    fun ImageView.onNextClicked() {
        val binding = binding ?: return

        AnalyticsEvents.registerTagEvent("ExploreFeaturesScr_NextClk")

        // Uses currentPage from onPageSelected, not the pager's item. With four pages the last
        // index is 3, and a click there ends onboarding through showInterstitialThen with
        // goToSearch false. The !! throws if the adapter is null.
        val isLastPage = currentPage == pagerAdapter?.fragments?.size!! - 1
        if (isLastPage) {
            showInterstitialThen()
            return
        }

        // Go to next page
        binding.pager.setCurrentItem(binding.pager.currentItem + 1)

        // After advancing, the icon turns into the tick when the new item is the last one, for
        // example moving from page 1 to page 2 of three pages; otherwise it stays the next arrow.
        val total = pagerAdapter?.fragments?.size
        setImageResource(
            if (binding.pager.currentItem == total?.minus(1)) R.drawable.ic_tick_complete
            else R.drawable.next_icon
        )
    }

    /**
     * Shows an interstitial ad before finishing onboarding if applicable.
     * @param goToSearch Determines the navigation target after ad dismissal
     */
    fun showInterstitialThen(goToSearch: Boolean = false) {
        val remote = viewModel.appRepository

        // An ad is shown only if onSplashIntLoaded stored an interstitial and the user is not
        // premium; otherwise onboarding finishes at once.
        val shouldShowAd = remote.remoteAdSlot != null && !PremiumChecker.isPremium(this)

        if (shouldShowAd) {
            // App-open ads stay off until clearSplashAd turns them back on after the interstitial
            // callback.
            AppOpenManager.setCanShowAd(false)
            this.showLoadingDialog() { dialog ->
                handleSheetAndAds(this, remote, goToSearch, dialog as androidx.appcompat.app.AlertDialog)
            }
        } else {
            finishOnboarding(goToSearch)
        }

    }

    private fun handleSheetAndAds(
        activity: ExploreFeaturesActivity,
        remote: RemoteConnectionManager,
        goToSearch: Boolean,
        sheet: androidx.appcompat.app.AlertDialog
    ) {
        // The loading dialog is dismissed only if runIfActive runs the block, but the interstitial
        // is requested either way.
        activity.runIfActive {
            dismissSheet(sheet, it)
        }
        ViewFader.showInterstitial(activity, remote.remoteAdSlot) {
            clearSplashAd(activity, goToSearch, remote)
        }

    }

    private fun dismissSheet(
        sheet: androidx.appcompat.app.AlertDialog,
        it: Activity
    ) {
        sheet.dismiss()
    }

    private fun clearSplashAd(
        activity: ExploreFeaturesActivity,
        goToSearch: Boolean,
        remote: RemoteConnectionManager
    ) {
        // Runs after the interstitial completes: it re-enables app-open ads, navigates, and clears
        // the slot so the same ad object is not shown again.
        AppOpenManager.setCanShowAd(true)
        activity.finishOnboarding(goToSearch)
        remote.remoteAdSlot = null
    }

    /** Updates the current page index */
    fun setCurrentPageIndex(position: Int) {
        currentPage = position
    }
}
