package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import app.features.NetworkUtils
import onboarding.OnboardingStep1Fragment
import java.util.Date
import tv.remote.santacontrol.santatvremote.alltvremote.MyApplication
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataAppOpen
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.ExploreFeaturesActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.SplashActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivityDiscount

/** Loads and shows app open ads when the app comes to the foreground. */
class AppOpenManager(private val app: MyApplication, private val adConfig: AdConfigMetaDataAppOpen) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    //region variable declaration

    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null

    private var loadTime: Long = 0
    private var isResumed = false
    //endregion

    init {
        // Activity callbacks keep currentActivity up to date, and the process observer gets
        // ON_START on each return to the foreground. Both are registered here, so creating a
        // second instance would handle every event twice.
        this.app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(this)
    }

    companion object {
        private val openAdDismissedKey = "onopenaddismissed"
        private val showAdKey = "appOpenShowAdKey"
        /**
         * These flags live in the companion, so they are shared by every instance in the process.
         */
        private var adLoaded = false
        private var adShowing = false
        private var canShowAd = true
        fun setCanShowAd(canShowAd: Boolean) {
            this.canShowAd = canShowAd
        }

        fun setAdLoaded(adLoaded: Boolean) {
            this.adLoaded = adLoaded
        }

        fun setAdShowing(adShowing: Boolean) {
            this.adShowing = adShowing
        }

        /** Tries the ad unit ids one after another until one of them loads an ad. */
        private fun loadAdFromList(list : List<String>, manager: AppOpenManager, index : Int) {
            // Each failure recurses with the next index, so at most one request per listed id is
            // made, in list order. Empty ids are skipped without a request.
            if (index < list.size) {
                // Skip empty ad unit ids
                if (!list[index].isEmpty() ) {
                    // Create a request for ad loading
                    val request = manager.buildAdRequest()

                    // Create the callback
                    val openAppAdLoadCallback: AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
                        override fun onAdLoaded(ad: AppOpenAd) {
                            manager.appOpenAd = ad
                            setAdLoaded(true)
                            // The freshness check in isAdAvailable is measured from this time.
                            manager.loadTime = Date().getTime()

                            AnalyticsEvents.registerTagEvent("AppOpenAd_Loaded")
                            // The ad is shown as soon as it loads, so a load triggered on start
                            // leads straight to a display.
                            manager.showAd()
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // Try the next ad unit id
                            AnalyticsEvents.registerTagEvent("AppOpenAd_FailedToLoad")
                            loadAdFromList(list, manager, index + 1)
                        }

                    }

                    // Callback
                    manager.loadCallback = openAppAdLoadCallback
                    // Request an app open ad for the app open ad unit id.
                    AppOpenAd.load(
                        manager.app, list[index], request,
                        openAppAdLoadCallback
                    )
                }
                else {
                    loadAdFromList(list, manager, index + 1)
                }
            }
            else {
                // None of the ad unit ids returned an ad
                AnalyticsEvents.registerTagEvent("AppOpenAd_FailedToLoad")
            }
        }
    }

    //region show ad methods
    /** Shows the loaded ad over the current activity. */
    private fun showAd() {
        try {
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("AppOpenAd_Dismissed")
                    // Set the reference to null so isAdAvailable returns false.
                    appOpenAd = null
                    setAdLoaded(false)
                    setAdShowing(false)
                    // The same broadcast is sent on dismissal and on failure to show, so listeners
                    // can continue either way.
                    app.sendBroadcast(
                        Intent().setAction(
                            "AppOpenAdDismissed"
                        )
                    )
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AnalyticsEvents.registerTagEvent("AppOpenAd_FailedToShow")
                    setAdShowing(false)
                    setAdLoaded(false)
                    app.sendBroadcast(
                        Intent().setAction(
                            "AppOpenAdDismissed"
                        )
                    )
                }

                override fun onAdShowedFullScreenContent() {
                    AnalyticsEvents.registerTagEvent("AppOpenAd_Shown")
                    setAdShowing(true)
                    // adLoaded is cleared once showing, but appOpenAd stays set until dismissal.
                    setAdLoaded(false)
                }
            }
            if (appOpenAd != null) {
                appOpenAd!!.setFullScreenContentCallback(fullScreenContentCallback)
            }

            // This never shows over an AdActivity, that is, another full-screen ad already on top.
            if (currentActivity != null && currentActivity !is AdActivity) {
                    // Show the ad.
                    appOpenAd!!.show(currentActivity!!)
            }
        }
        catch (e: Exception) {
            // Errors while showing are only printed, and the flags keep their previous values.
            e.printStackTrace()
        }
    }

    /**
     * Shows a fresh ad, or loads one when none is available.
     */
    fun showOrLoadAd() {
        //Don't show/load ad incase network is not available
        if(!NetworkUtils.isNetworkConnected(app.applicationContext)) {
            // When offline, an ad is neither shown nor loaded.
            return
        }

        if (PremiumChecker.isPremium(app)) {
            return
        }
        // An ad older than four hours is not shown. A new load replaces it.
        if (isAdAvailable) {
            showAd()
        }
        else {
            loadAd()
        }
    }

    //endregion
    private val tag = "AppOpenManager"

    //region load ad methods
    /** Builds the request used for loading an ad. */
    fun buildAdRequest() : AdRequest {
        return AdRequest.Builder().build()
    }
    //endregion

    //region OnLifecycleEvent

    /** LifecycleObserver method called when the app is resumed. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResumed = false
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(tag, "onStart")
        showAdIfAvailable()
    }
    //endregion
    /** Method that checks if the app open ad is available. */
    val isAdAvailable: Boolean
        get() =   // Ads loaded more than four hours ago are treated as expired
            appOpenAd != null && isAdFresh(4)

    /** Request an ad. */
    fun loadAd() {
        if (PremiumChecker.isPremium(app)) {
            return
        }

        // The list order sets the priority, so adUniID_1 is tried first.
        val list = listOf(adConfig.adUniID_1, adConfig.adUniID_2, adConfig.adUniID_3, adConfig.adUniID_4, adConfig.adUniID_5)
        loadAdFromList(list, this,0)

    }
    /**
     * Shows or loads an ad unless ads are disabled, the user is premium or an excluded screen is open.
     */
    fun showAdIfAvailable() {
        Log.d(tag, "showAdIfAvailable 1")

        // Callers can switch ads off entirely through setCanShowAd.
        if (!canShowAd) {
            return
        }
        Log.d(tag, "showAdIfAvailable 2")

        if (PremiumChecker.isPremium(app)) {
            // Don't show the ad if user is premium
            return
        }
        Log.d(tag, "showAdIfAvailable 3")
        if (currentActivity is SplashActivity
            || currentActivity is PremiumActivityDiscount
            || currentActivity is PremiumActivity
        ) {
            // Don't show the ad on the splash or paywall screens
            return
        }
        Log.d(tag, "showAdIfAvailable 4")

        //only disable open ad during onboarding activity
        if (currentActivity is ExploreFeaturesActivity) {
            // Ads are blocked only while the pager shows OnboardingStep1Fragment; later onboarding
            // pages allow them.
            if((currentActivity as ExploreFeaturesActivity).pagerAdapter?.fragments?.get((currentActivity as ExploreFeaturesActivity).binding?.pager?.currentItem!!) is OnboardingStep1Fragment) {
                return
            }
        }

        // The type checks above are false for null, so a missing activity is caught here.
        if (currentActivity == null) {
            return
        }

        Log.d(tag, "showAdIfAvailable 5")
        showOrLoadAd()
    }



    /** Utility method to check if ad was loaded less than n hours ago. */
    private fun isAdFresh(hours: Long): Boolean {
        // Example: loaded 3h59m ago gives 14,340,000 ms, which is under 4 × 3,600,000 =
        // 14,400,000, so the ad is fresh. At 4h it is not.
        val dateDifference: Long = Date().getTime() - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * hours
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /** ActivityLifecycleCallback methods. */
    override fun onActivityStarted(activity: Activity) {
        // The most recently started or resumed activity becomes the host for the ad.
        currentActivity = activity
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityStopped(activity: Activity) {}

    /** ActivityLifecycleCallback methods. */
    override fun onActivityPaused(activity: Activity) {}

    /** ActivityLifecycleCallback methods. */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /** ActivityLifecycleCallback methods. */
    override fun onActivityDestroyed(activity: Activity) {
        // This is cleared when any activity is destroyed. No ad shows until the next start or
        // resume sets it again.
        currentActivity = null
        isResumed = false
    }
}
