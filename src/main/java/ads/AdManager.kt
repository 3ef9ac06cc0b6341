/*
 * Loads Google Mobile Ads formats (interstitial, native, app open, rewarded and banner) by trying
 * up to five configured ad unit IDs in order and handing the first ad that loads to a
 * caller-supplied callback. Interstitial, native and app-open requests run through fixed chains of
 * step functions. Each step checks the previous result and starts the next load only when that
 * result is null. Rewarded, native-into-view and banner requests instead recurse over an index
 * into the five IDs. Depending on the format, premium status, the config's toShow flag and network
 * connectivity are checked before any request is made. Supporting helpers bind a native ad into a
 * NativeAdView, report paid-event revenue to Firebase Analytics, and show one loading dialog held
 * in a file-level variable.
 */
package ads

import kotlinx.coroutines.Dispatchers
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import app.remote.ui2.DebugLog
import app.remote.ui2.isActivityAlive
import banner.BannerType
import billing.ConsentManager
import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.notifications.firebase.utils.TinyDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.features.NetworkUtils
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataAppOpen
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataBanner
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataInt
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataNative
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataRewarded
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.inflateBannerAd
import app.util.getBannerAdSize

/**
 * Single loading dialog shared by every activity that calls showLoadingDialog; each new build
 * replaces it, and getDialog reads it back.
 */
private var dialog: AlertDialog? = null

/**
 * Reads the integer stored under the isFirstSession key, falling back to 0 when nothing has been
 * stored.
 */
fun Context.getFirstSessionCount(): Int {
    val tinyDB: TinyDB = TinyDB.getInstance(this)
    return tinyDB.getInt("isFirstSession", 0)
}

fun Context.isLanguageDisplayed(): Boolean {
    val db = TinyDB.getInstance(this)
    return db.getBoolean("LanguageDisplayed")
}

fun Context.isOnBoardingDisplayed(): Boolean {
    val db = TinyDB.getInstance(this)
    return db.getBoolean("OnBoardingDisplayed")
}


/**
 * Loads one interstitial for a single ad unit and reports the outcome through callback: the
 * InterstitialAd on success or null on failure, with an analytics event tagged by tagString for
 * each outcome. An empty or blank unit ID yields null at once without a request, which lets the
 * fallback chain move straight on to the next ID.
 */
private fun loadInterstitial(
    activity: Activity, adUniId: String, tagString: String, callback: (Any?) -> Unit
) {

    DebugLog.logWithCaption("MonitizationAds AdmobInt ", tagString)

    if (PremiumChecker.isPremium(activity)) {
        return
    }


    // isBlank already covers the empty case, so both "" and "   " take this early exit.
    if (adUniId.isEmpty() || adUniId.isBlank() || adUniId == "") {
        callback.invoke(null) // Return null immediately
        return
    }
    try {
        InterstitialAd.load(activity,
            adUniId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // The ad is handed to the callback first; the Loaded event is logged only after
                // the callback returns.
                override fun onAdLoaded(p0: InterstitialAd) {
                    Log.d("AdLoaded :", " ")
                    callback.invoke(p0)
                    AnalyticsEvents.registerTagEvent("${tagString}_Int_Loaded")

                }

                // Failure is reported as plain null, so the chain treats a failed load the same
                // way as an empty ID.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    Log.d("TAG", "onAdFailedToLoad: ${p0.message}")
                    callback.invoke(null)
                    AnalyticsEvents.registerTagEvent("${tagString}_Int_FailedToLoad")

                }
            })
    } catch (_: Exception) {
        // load errors are ignored
    }
}


/**
 * Starts the five-step interstitial fallback. Unit ID 1 is tried first, and each later step runs
 * only if every earlier ID produced null. The callback receives the first loaded InterstitialAd,
 * or null once ID 5 has also failed. When toShow is false it receives null at once and nothing is
 * requested.
 */
fun Activity.showInterstitialAd(
    adSettings: AdConfigMetaDataInt,
    tagName: String,
    callback: (Any?) -> Unit
) {
    if (!adSettings.toShow) {
        callback.invoke(null)
        return
    }
    // Tags get a step suffix, so tagName Home produces events such as Home_1_Int_Loaded or
    // Home_2_Int_FailedToLoad.
    loadInterstitial(this, adSettings.adUniID_1, "${tagName}_1") { result ->
        loadSecondInterstitial(callback, this, adSettings, tagName, result as InterstitialAd?)
    }
}

/**
 * Second link of the chain: a non-null ad from ID 1 is delivered here and nothing more is
 * requested; otherwise ID 2 is tried and its result goes to the third link. The third and fourth
 * links repeat this pattern with the next ID.
 */
private fun loadSecondInterstitial(
    callback: (Any?) -> Unit,
    activity: Activity,
    adSettings: AdConfigMetaDataInt,
    tagString: String,
    adObj: InterstitialAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        loadInterstitial(activity, adSettings.adUniID_2, "${tagString}_2") { result ->
            loadThirdInterstitial(callback, activity, adSettings, tagString, result as InterstitialAd?)
        }
    }
}

/**
 * Third link: delivers the ad from ID 2 if present, otherwise tries ID 3 with the _3 suffix.
 */
private fun loadThirdInterstitial(
    callback: (Any?) -> Unit,
    activity: Activity,
    adSettings: AdConfigMetaDataInt,
    tagString: String,
    adObj: InterstitialAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        loadInterstitial(activity, adSettings.adUniID_3, "${tagString}_3") { result ->
            loadFourthInterstitial(callback, activity, adSettings, tagString, result as InterstitialAd?)
        }
    }
}

/**
 * Fourth link: delivers the ad from ID 3 if present, otherwise tries ID 4 with the _4 suffix.
 */
private fun loadFourthInterstitial(
    callback: (Any?) -> Unit,
    activity: Activity,
    adSettings: AdConfigMetaDataInt,
    tagString: String,
    adObj: InterstitialAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        loadInterstitial(activity, adSettings.adUniID_4, "${tagString}_4") { result ->
            loadFifthInterstitial(callback, activity, adSettings, tagString, result as InterstitialAd?)
        }
    }
}

/**
 * Last fallback link: ID 5's result goes to deliverInterstitial unchanged, so null at this point
 * means all five IDs failed or were empty.
 */
private fun loadFifthInterstitial(
    callback: (Any?) -> Unit,
    activity: Activity,
    adSettings: AdConfigMetaDataInt,
    tagString: String,
    adObj: InterstitialAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        loadInterstitial(activity, adSettings.adUniID_5, "${tagString}_5") { result ->
            deliverInterstitial(callback, result as InterstitialAd?)
        }
    }
}

/**
 * End of the chain; it forwards the final result, which may be null.
 */
private fun deliverInterstitial(callback: (Any?) -> Unit, adObj: InterstitialAd?) {
    callback.invoke(adObj)
}

/**
 * Native counterpart of showInterstitialAd. It returns a bare NativeAd through callback without
 * binding it to any view. Null comes back immediately when the config disables the ad, the user is
 * premium, or there is no network connection.
 */
fun Context.showNativeAd(
    adSettings: AdConfigMetaDataNative, tagString: String, callback: (Any?) -> Unit
) {
    if (!adSettings.toShow) {
        callback.invoke(null)
        return
    }

    if (PremiumChecker.isPremium(this)) {
        callback.invoke(null)
        return
    }

    if (!NetworkUtils.isNetworkConnected(this)) {
        callback.invoke(null)
        return
    }
    // Same five-step fallback as interstitials. The false flag picks the VideoOptions builder branch that
    // passes true to b().
    loadNativeAdObject(
        adSettings.adUniID_1,
        "${tagString}_1",
        false,
        callback = { result ->
            loadSecondNativeAd(callback, this, adSettings, tagString, result as NativeAd?)
        })
}


/**
 * Second native link, following the interstitial pattern: stop on a non-null ad, otherwise try the
 * next ID with the _2 suffix. The false flag selects the else branch of loadNativeAdObject, where
 * video starts muted.
 */
private fun loadSecondNativeAd(
    callback: (Any?) -> Unit,
    context: Context,
    adSettings: AdConfigMetaDataNative,
    tagString: String,
    adObj: NativeAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        context.loadNativeAdObject(
            adSettings.adUniID_2,
            "${tagString}_2",
            false,
            callback = { result ->
                loadThirdNativeAd(callback, context, adSettings, tagString, result as NativeAd?)
            }
        )
    }
}

/**
 * Third native link: delivers the ad from ID 2 if present, otherwise tries ID 3.
 */
private fun loadThirdNativeAd(
    callback: (Any?) -> Unit,
    context: Context,
    adSettings: AdConfigMetaDataNative,
    tagString: String,
    adObj: NativeAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        context.loadNativeAdObject(
            adSettings.adUniID_3,
            "${tagString}_3",
            false,
            callback = { result ->
                loadFourthNativeAd(callback, context, adSettings, tagString, result as NativeAd?)
            }
        )
    }
}

/**
 * Fourth native link: delivers the ad from ID 3 if present, otherwise tries ID 4.
 */
private fun loadFourthNativeAd(
    callback: (Any?) -> Unit,
    context: Context,
    adSettings: AdConfigMetaDataNative,
    tagString: String,
    adObj: NativeAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        context.loadNativeAdObject(
            adSettings.adUniID_4,
            "${tagString}_4",
            false,
            callback = { result ->
                loadFifthNativeAd(callback, context, adSettings, tagString, result as NativeAd?)
            }
        )
    }
}

/**
 * Last native link: ID 5's result, possibly null, is passed straight to deliverNativeAd.
 */
private fun loadFifthNativeAd(
    callback: (Any?) -> Unit,
    context: Context,
    adSettings: AdConfigMetaDataNative,
    tagString: String,
    adObj: NativeAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
    } else {
        context.loadNativeAdObject(
            adSettings.adUniID_5,
            "${tagString}_5",
            false,
            callback = { result ->
                deliverNativeAd(callback, result as NativeAd?)
            }
        )
    }
}

/**
 * End of the native chain; null here means no ID produced an ad.
 */
private fun deliverNativeAd(callback: (Any?) -> Unit, adObj: NativeAd?) {
    callback.invoke(adObj)
}

//    AppOpen Ads
fun Activity.loadAppOpenAd(adID: String, tagName: String, callback: (Any?) -> Unit) {

    // Loads one app-open ad for adID, but only after these activity-state and premium checks pass.
    if (!this.isActivityAlive()) {
        return
    }

    if (PremiumChecker.isPremium(this)) {
        return
    }

    DebugLog.logWithCaption("MonitizationAds", tagName)


    // The load callback maps the two outcomes onto the single result callback (the AppOpenAd or
    // null) and logs each one as a trigger event under tagName.
    val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            AnalyticsEvents.logTriggerEvent(tagName, "AppOpenAdLoaded")

            DebugLog.log("AdmobAdsCalling $tagName  onAdLoaded ")
            callback.invoke(appOpenAd)
        }


        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            AnalyticsEvents.logTriggerEvent(tagName, "FailedToLoad")
            DebugLog.log("AdmobAdsCalling $tagName  onAdFailedToLoad ")
            callback.invoke(null)
        }
    }


    // Uses createAdRequest, so app-open requests carry no extras.
    AppOpenAd.load(this, adID, createAdRequest(), loadCallback)
}

// Loads a single native ad; the flag switches the video option passed to the native ad options.
private fun Context.loadNativeAdObject(
    adUniId: String,
    tagString: String,
    useAlternateVideoOptions: Boolean? = false,
    callback: (Any?) -> Unit
) {
    DebugLog.logWithCaption("MonitizationAds", tagString)

    // Premium users get null right away. In a fallback chain this moves to the next link, where
    // the same check returns null again until the chain ends with null.
    if (PremiumChecker.isPremium(this)) {
        callback.invoke(null)
        return
    }
    try {
        // The builder is configured in place: withNativeAdOptions, forNativeAd and withAdListener
        // all act on this same builder before build().
        val adLoader = AdLoader.Builder(this, adUniId)
        // Both branches set the same AdChoices placement and differ only in muting: true makes
        // video start with sound, while false or null makes it start muted.
        if (useAlternateVideoOptions == true) {
            val videoOptions: VideoOptions = VideoOptions.Builder()
                .setStartMuted(false)
                .build()
            val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(1).build()
            adLoader.withNativeAdOptions(nativeAdOptions)
        } else {
            val videoOptions: VideoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
            val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(1).build()
            adLoader.withNativeAdOptions(nativeAdOptions)
        }
        // Success reaches the caller only through forNativeAd; the listener's onAdLoaded below
        // just logs.
        adLoader.forNativeAd { nativeAd -> notifyNativeAdLoaded(callback, nativeAd) }
        val builtLoader = adLoader.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                // Failure is reported as null so that a chain can try its next ID.
                callback.invoke(null)
                AnalyticsEvents.registerTagEvent("${tagString}_Native_FailedToLoad")
                DebugLog.log("AdmobAdsCalling loadNativeADObject onAdFailedToLoad $tagString")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                AnalyticsEvents.registerTagEvent("${tagString}_Native_Clk")
                DebugLog.log("AdmobAdsCalling loadNativeADObject onAdClicked $tagString")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AnalyticsEvents.registerTagEvent("${tagString}_Native_Impression")
                DebugLog.log("AdmobAdsCalling loadNativeADObject onAdImpression $tagString")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                AnalyticsEvents.registerTagEvent("${tagString}_Native_Loaded")
                DebugLog.log("AdmobAdsCalling loadNativeADObject onAdLoaded $tagString")
            }
        }).build()
        // Requests exactly one ad from this unit.
        builtLoader.loadAds(AdRequest.Builder().build(), 1)
    } catch (e: Exception) {
        // An exception while building or loading also reports null, so the chain moves on to the
        // next ID.
        callback.invoke(null)
    }
}

private fun notifyNativeAdLoaded(callback: (Any?) -> Unit, nativeAd: NativeAd) {
    callback.invoke(nativeAd)
}

/**
 * Tries the five rewarded unit IDs in order through loadRewardedAdFromList. It reports (ad, true)
 * for the first one that loads, or (null, false) once all of them are exhausted.
 */
fun Activity.loadRewardedAd(
    rewardedSettings: AdConfigMetaDataRewarded,
    tagName: String,
    loadCallBack: (Any?, Boolean) -> Unit
) {
    if (PremiumChecker.isPremium(this)) {
        return
    }

    val adUnitIds = listOf(
        rewardedSettings.adUniID_1,
        rewardedSettings.adUniID_2,
        rewardedSettings.adUniID_3,
        rewardedSettings.adUniID_4,
        rewardedSettings.adUniID_5
    )
    loadRewardedAdFromList(adUnitIds, loadCallBack, this, tagName, 0)
}

private fun loadRewardedAdFromList(
    adUnitIds: List<String>,
    callback: (Any?, Boolean) -> Unit,
    activity: Activity,
    tagString: String,
    index: Int
) {
    // An index past the end means every ID was either empty or failed to load.
    if (index >= adUnitIds.size) {
        callback.invoke(null, false)
        return
    }

    val adUnitId = adUnitIds[index]

    // Only empty IDs are skipped, with no request made. With IDs ["", "a", ...] the first request
    // goes to index 1.
    if (adUnitId.isEmpty()) {
        loadRewardedAdFromList(adUnitIds, callback, activity, tagString, index + 1)
        return
    }
    RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
        override fun onAdLoaded(p0: RewardedAd) {
            callback.invoke(p0, true)
            AnalyticsEvents.registerTagEvent("${tagString}_RewardedAdLoaded")
        }

        override fun onAdFailedToLoad(p0: LoadAdError) {
            // Failure advances to the next index through continueRewardedAdLoad; the failure event
            // is logged after that next load has been started.
            continueRewardedAdLoad(adUnitIds, callback, activity, tagString, index + 1)
            AnalyticsEvents.registerTagEvent("${tagString}_RewardedAdFailedToLoad")
        }
    })
}

/**
 * App-open version of the five-step fallback. It follows the same tag suffixing and result rules
 * as showInterstitialAd, with each step going through loadAppOpenAd.
 */
fun Activity.showAppOpenAd(
    adSettings: AdConfigMetaDataAppOpen,
    tagName: String,
    callback: (Any?) -> Unit
) {
    if (!adSettings.toShow) {
        callback.invoke(null)
        return
    }
    loadAppOpenAd(adSettings.adUniID_1, "${tagName}_1") { result ->
        loadSecondAppOpenAd(
            callback = callback,
            activity = this,
            open = adSettings,
            tagString = tagName,
            adObj = result as AppOpenAd?
        )
    }
}

/**
 * Each app-open link returns right after delivering a non-null ad, so the next ID is never
 * requested.
 */
private fun loadSecondAppOpenAd(
    callback: (Any?) -> Unit,
    activity: Activity,
    open: AdConfigMetaDataAppOpen,
    tagString: String,
    adObj: AppOpenAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
        return
    }
    activity.loadAppOpenAd(open.adUniID_2, "${tagString}_2") { result ->
        loadThirdAppOpenAd(
            callback = callback,
            activity = activity,
            open = open,
            tagString = tagString,
            adObj = result as AppOpenAd?
        )
    }
}

private fun loadThirdAppOpenAd(
    callback: (Any?) -> Unit,
    activity: Activity,
    open: AdConfigMetaDataAppOpen,
    tagString: String,
    adObj: AppOpenAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
        return
    }
    activity.loadAppOpenAd(open.adUniID_3, "${tagString}_3") { result ->
        loadFourthAppOpenAd(
            callback = callback,
            activity = activity,
            open = open,
            tagString = tagString,
            adObj = result as AppOpenAd?
        )
    }
}

private fun loadFourthAppOpenAd(
    callback: (Any?) -> Unit,
    activity: Activity,
    open: AdConfigMetaDataAppOpen,
    tagString: String,
    adObj: AppOpenAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
        return
    }
    activity.loadAppOpenAd(open.adUniID_4, "${tagString}_4") { result ->
        loadFifthAppOpenAd(
            callback = callback,
            activity = activity,
            open = open,
            tagString = tagString,
            adObj = result as AppOpenAd?
        )
    }
}

/**
 * Last app-open link: ID 5's result, null or not, goes to deliverAppOpenAd.
 */
private fun loadFifthAppOpenAd(
    callback: (Any?) -> Unit,
    activity: Activity,
    open: AdConfigMetaDataAppOpen,
    tagString: String,
    adObj: AppOpenAd?
) {
    if (adObj != null) {
        callback.invoke(adObj)
        return
    }
    activity.loadAppOpenAd(open.adUniID_5, "${tagString}_5") { result ->
        deliverAppOpenAd(callback, result as AppOpenAd?)
    }
}

private fun deliverAppOpenAd(callback: (Any?) -> Unit, adObj: AppOpenAd?) {
    callback.invoke(adObj)
}


/**
 * Registers a paid-event listener on this native ad, so each reported AdValue is forwarded to
 * Firebase Analytics as a paid_ad_impression event.
 */
fun NativeAd.attachPaidEventTracking(firebaseAnalytics: FirebaseAnalytics) {
    setOnPaidEventListener { adValue ->
        logPaidEvent(firebaseAnalytics, adValue)
    }
}

private fun logPaidEvent(firebaseAnalytics: FirebaseAnalytics, adValue: AdValue) {

    trackPaidAdImpression(adValue, firebaseAnalytics)
}

/**
 * Binds a NativeAd's headline, call-to-action, icon, body and media to asset views found by id
 * inside nativeAdView, then registers the ad on the view. Each text or icon asset the ad lacks
 * leaves its view INVISIBLE, so the view keeps its layout space. Any exception is caught at the
 * end and only logged, which can leave the view partly bound.
 */
fun populateNativeAdView(
    activity: Activity?,
    adBg: View?,
    nativeAd: NativeAd?,
    nativeAdView: NativeAdView?,
    showView: Boolean? = true
) {
    try {
        // The view is made visible only when the activity is not finishing, the ad, ad view and
        // background are all present, and showView is true; otherwise its visibility is left
        // unchanged.
        if (!activity?.isFinishing!! && nativeAd != null && nativeAdView != null && adBg != null && showView == true) {
            nativeAdView.visibility = View.VISIBLE
        }
        try {
            // The MediaView is assigned here, well before setNativeAd is called at the end.
            var mediaView = nativeAdView?.findViewById<MediaView>(R.id.ad_media)
            nativeAdView?.mediaView = mediaView
            // When the media content adds an ImageView child, that image gets adjusted bounds and
            // center cropping; other child types are left as they are.
            mediaView?.setOnHierarchyChangeListener(object :
                ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    try {
                        if (child is ImageView) {
                            // change scale type
                            (child)?.adjustViewBounds = true
                            (child)?.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })

        } catch (e: Exception) {

        }


        // Asset views are looked up by fixed ids, so the layout passed in must contain
        // ad_headline, ad_call_to_action, ad_app_icon and ad_body.
        nativeAdView?.headlineView = nativeAdView?.findViewById(R.id.ad_headline)
        nativeAdView?.callToActionView = nativeAdView?.findViewById(R.id.ad_call_to_action)
        nativeAdView?.iconView = nativeAdView?.findViewById(R.id.ad_app_icon)
        nativeAdView?.bodyView = nativeAdView?.findViewById(R.id.ad_body)

        (nativeAdView?.headlineView as TextView).text = nativeAd?.headline

        // The headline text is already set just above; this branch decides visibility and sets the
        // text again when it exists.
        if (nativeAd?.headline == null) {
            nativeAdView.headlineView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.headlineView?.visibility = View.VISIBLE
            (nativeAdView.headlineView as TextView).text = nativeAd.headline
        }

        if (nativeAd?.callToAction == null) {
            nativeAdView?.callToActionView?.visibility = View.INVISIBLE
        } else {
            nativeAdView?.callToActionView?.visibility = View.VISIBLE
            (nativeAdView?.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd?.icon == null) {
            nativeAdView?.iconView?.visibility = View.INVISIBLE
        } else {
            // The icon drawable is loaded through Glide with the application context, so the
            // request is not bound to the activity's lifecycle.
            Glide.with((nativeAdView?.iconView as ImageView).context.applicationContext)
                .load(nativeAd?.icon?.drawable).into(nativeAdView.iconView as ImageView)
            nativeAdView?.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd?.body == null) {
            nativeAdView?.bodyView?.visibility = View.INVISIBLE
        } else {
            nativeAdView?.bodyView?.visibility = View.VISIBLE
            (nativeAdView?.bodyView as TextView).text = nativeAd.body
        }

        // setNativeAd comes last, after every asset view has been assigned and filled.
        if (nativeAd != null) {
            nativeAdView?.setNativeAd(nativeAd)
        }
    } catch (e: Exception) {
        AppLogger.d("myExceptionTesting :" + e.message)
    }
}


/**
 * Converts micros to whole currency units (a valueMicros of 2500 becomes 0.0025) and logs the
 * result with the currency code as a paid_ad_impression event. The work runs in a new coroutine on
 * the IO dispatcher, so the listener's thread does not wait on it.
 */
private fun trackPaidAdImpression(adValue: AdValue, firebaseAnalytics: FirebaseAnalytics) {
    CoroutineScope(Dispatchers.IO).launch {
        val currencyCode = adValue.currencyCode
        val valueInMicros = adValue.valueMicros / 1e6
        val priceMicros = valueInMicros

        val bundle = Bundle().apply {
            putDouble("value", priceMicros)
            putString("currency", currencyCode)
        }

        firebaseAnalytics.logAnalyticsEvent("paid_ad_impression", bundle)

    }
}


/**
 * Shows the shared loading dialog, or reuses it if it is already showing, and hands it to
 * callback. With delayed true, the callback runs 1500 ms later on the main looper, and only if the
 * activity is not finishing by then. With delayed false, it runs at once. If an exception occurs
 * while building or showing, the callback still receives whatever dialog exists.
 */
fun Activity.showLoadingDialog(delayed: Boolean = true, callback: (Any?) -> Unit) {
    try {
        // A dialog that is already showing is returned immediately, even when delayed is true, so
        // a second one is never stacked on top.
        if (dialog != null && dialog!!.isShowing) {
            callback.invoke(dialog)
            return
        }

        val alertBuilder = AlertDialog.Builder(this, R.style.MyLoaderDialogTheme)
        val customAlertLayout: View =
            layoutInflater.inflate(R.layout.dialog_loading_purchase, null)

        alertBuilder.setView(customAlertLayout)
        // Replaces the shared reference; from here on getDialog returns this new instance.
        dialog = alertBuilder.create()

        dialog?.let { loaderDialog ->
            loaderDialog.setContentView(customAlertLayout)
            // These cancel settings are overwritten a few lines below; the later false values are
            // the ones in effect.
            loaderDialog.setCanceledOnTouchOutside(true)
            loaderDialog.setCancelable(true)
            loaderDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> false })

            // Block backpress + outside touch
            loaderDialog.setCancelable(false)
            loaderDialog.setCanceledOnTouchOutside(false)

            // Showing is skipped on a finishing activity, but the window sizing and callback
            // scheduling below still run.
            if (!isFinishing) {
                loaderDialog.show()
            }

            val displayMetrics = resources.displayMetrics
            // The dialog width is 40% of the screen width; a screen 1080 px wide gives 432 px.
            val width = (displayMetrics.widthPixels * 0.4).toInt()
            val params = loaderDialog.window?.attributes
            params!!.width = width

            loaderDialog.window?.attributes = params
            loaderDialog.window?.setGravity(Gravity.CENTER)

            // A transparent window background means only the inflated loading layout is drawn.
            loaderDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)


            // Set delay of 1.5 seconds before invoking the callback
            if (delayed) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isFinishing) {
                        // getDialog reads the shared variable when the delay fires, not the
                        // instance captured when the dialog was built.
                        getDialog()?.let { it1 -> callback.invoke(it1) }
                    }
                }, 1500)
            } else dialog?.let { it1 -> callback.invoke(it1) }

        }
    } catch (e: Exception) {
        dialog?.let { it1 -> callback.invoke(it1) }

        e.printStackTrace()
    }
}


/**
 * Loads a native ad and binds it into nativeAdView, trying the five configured unit IDs in order.
 * The callback receives (ad, true) as soon as one loads, before the view is populated. It receives
 * (null, false) when there is no network or when every ID fails.
 */
fun Activity.loadNativeAds(
    adSettings: AdConfigMetaDataNative,
    adBgView: View?,
    nativeAdView: NativeAdView?,
    tagName: String,
    showView: Boolean? = true,
    loadCallBack: (Any?, Boolean) -> Unit
) {
    if (PremiumChecker.isPremium(this)) {
        return
    }

    if (!adSettings.toShow) {
        return
    }

    if (!NetworkUtils.isNetworkConnected(this)) {
        loadCallBack.invoke(null, false)
        return
    }

    val adUnitIds = listOf(
        adSettings.adUniID_1,
        adSettings.adUniID_2,
        adSettings.adUniID_3,
        adSettings.adUniID_4,
        adSettings.adUniID_5
    )
    loadNativeAdFromList(
        adUnitIds,
        loadCallBack,
        this,
        adBgView,
        nativeAdView,
        showView,
        tagName,
        0
    )
}

/**
 * Recursive step over adUnitIds: index selects the ID, empty IDs are skipped, a failure advances
 * to index + 1, and running past the end reports (null, false).
 */
private fun loadNativeAdFromList(
    adUnitIds: List<String>,
    callback: (Any?, Boolean) -> Unit,
    activity: Activity,
    adBgView: View?,
    nativeAdView: NativeAdView?,
    showView: Boolean?,
    tagString: String,
    index: Int
) {
    if (index >= adUnitIds.size) {
        callback.invoke(null, false)
        return
    }

    val adUnitId = adUnitIds[index]

    if (adUnitId.isEmpty()) {
        loadNativeAdFromList(
            adUnitIds,
            callback,
            activity,
            adBgView,
            nativeAdView,
            showView,
            tagString,
            index + 1
        )
        return
    }

    // Each attempt builds a fresh AdLoader for one unit. Success goes to handleNativeAdLoaded with
    // the current index, so it can fall back from that point.
    val adLoader = AdLoader.Builder(activity, adUnitId)
    adLoader.forNativeAd {
        handleNativeAdLoaded(
            callback, activity, adBgView, nativeAdView, showView,
            index, adUnitIds, tagString, it
        )
    }
    // The options match the default branch of loadNativeAdObject: setStartMuted(true) on VideoOptions and setAdChoicesPlacement(1) on
    // the native options.
    val adOptions: VideoOptions = VideoOptions.Builder()
        .setStartMuted(true)
        .build()
    val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(adOptions)
        .setAdChoicesPlacement(1).build()
    // The video and AdChoices options must be set on the builder before build() is called below.
    adLoader.withNativeAdOptions(nativeAdOptions)
    adLoader.withAdListener(object : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            AnalyticsEvents.registerTagEvent("${tagString}_NB_onAdClicked")
        }

        // The next ID is requested before the superclass call and before the failure event is
        // logged.
        override fun onAdFailedToLoad(p0: LoadAdError) {
            continueNativeAdLoad(
                adUnitIds, callback, activity, adBgView, nativeAdView, showView,
                tagString, index + 1
            )
            super.onAdFailedToLoad(p0)
            AnalyticsEvents.registerTagEvent("${tagString}_NB_FailedToLoad")
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AnalyticsEvents.registerTagEvent("${tagString}_NB_onAdImpression")
        }

        override fun onAdLoaded() {
            AnalyticsEvents.registerTagEvent("${tagString}_NB_onAdLoaded")
            super.onAdLoaded()
        }
    })
    // One ad is requested per attempt.
    adLoader.build().loadAds(AdRequest.Builder().build(), 1)
}

/**
 * Delivers the ad to the caller first, then fills the view; showView true also forces the
 * NativeAdView to be visible. If anything here throws, loading resumes at the next ID in the list.
 */
private fun handleNativeAdLoaded(
    callback: (Any?, Boolean) -> Unit,
    activity: Activity,
    adBgView: View?,
    nativeAdView: NativeAdView?,
    showView: Boolean?,
    index: Int,
    adUnitIds: List<String>,
    tagString: String,
    nativeAd: NativeAd
) {
    try {
        callback.invoke(nativeAd, true)
        populateNativeAdView(activity, adBgView, nativeAd, nativeAdView!!, showView)
        if (showView == true) {
            nativeAdView.visibility = View.VISIBLE
        }
    } catch (e: Exception) {
        Log.d("TAG", "onNativeAdLoadedException: ${e.message}")
        loadNativeAdFromList(
            adUnitIds,
            callback,
            activity,
            adBgView,
            nativeAdView,
            showView,
            tagString,
            index + 1
        )
    }
}

/**
 * Creates a ConsentManager for this activity and runs its consent request with the consent_tag
 * string, passing callback through unchanged.
 */
private fun showPrivacyOptionsDialog(activity: Activity, callback: (Any?, Boolean) -> Unit) {
    val consentManager = ConsentManager(activity)
    consentManager.requestConsent(activity.getString(R.string.consent_tag), callback)
}

/**
 * Public entry point for the consent flow; it only delegates to showPrivacyOptionsDialog.
 */
fun showPrivacyOptions(activity: Activity, callback: (Any?, Boolean) -> Unit) {
    showPrivacyOptionsDialog(activity, callback)
}

/**
 * Loads a banner into containerLayout, trying the five configured IDs through loadBannerAt.
 * callBack takes no arguments and runs after a banner is inflated, after all five IDs fail, or
 * immediately when toShow is false. BannerType chooses between a plain adaptive request and a
 * collapsible one.
 */
fun Activity.loadBannerAd(
    adSettings: AdConfigMetaDataBanner, tagName: String,
    containerLayout: FrameLayout?, bannerType: BannerType = BannerType.ADAPTIVE_BANNER, callBack: () -> Unit
) {
    if (!adSettings.toShow) {
        callBack.invoke()
        return
    }
    if (PremiumChecker.isPremium(this)) {
        return
    }
    loadBannerAt(
        callBack, adSettings, containerLayout, this, bannerType, tagName, 0
    )
}

private fun loadBannerAt(
    callback: () -> Unit,
    banner: AdConfigMetaDataBanner,
    containerLayout: FrameLayout?,
    activity: Activity,
    bannerAdType: BannerType,
    tagString: String,
    index: Int
) {
    // The five IDs map to indices 0 through 4, so index 5 means every attempt has ended.
    if (index >= 5) {
        callback.invoke()
        return
    }

    val adUnitId = when (index) {
        0 -> banner.adUniID_1
        1 -> banner.adUniID_2
        2 -> banner.adUniID_3
        3 -> banner.adUniID_4
        4 -> banner.adUniID_5
        else -> return
    }

    try {
        // The container is shown before each load and hidden again on failure; the next attempt
        // shows it again.
        containerLayout?.visibility = View.VISIBLE

        // A new AdView is created for each attempt, so a failed view is simply dropped.
        val adView = AdView(activity)
        adView.adUnitId = adUnitId

        try {
            // If computing the adaptive size throws, the fixed size AdSize.BANNER is used instead, so a
            // measuring failure does not end the attempt.
            adView.adSize = activity.getBannerAdSize(containerLayout)
        } catch (e: Exception) {
            adView.adSize = AdSize.BANNER
        }

        // Collapsible types pass a collapsible extra of top or bottom to the AdMob adapter; the
        // adaptive type sends a request with no extras.
        val adRequest = when (bannerAdType) {
            BannerType.COLLAPSIBLE_TOP -> {
                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "top") }
                ).build()
            }

            BannerType.COLLAPSIBLE_BOTTOM -> {
                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "bottom") }
                ).build()
            }

            BannerType.ADAPTIVE_BANNER -> AdRequest.Builder().build()
        }

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.i("AdsInformation", "admob banner onAdLoaded")

                // The loaded AdView goes to inflateBannerAd for placement in the container before
                // callback signals completion.
                inflateBannerAd(containerLayout, adView)
                callback.invoke()
                DebugLog.log("AdmobAdsCalling Banner onAdLoaded $tagString")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("AdsInformation", "admob banner onAdFailedToLoad: ${adError.message}")

                // Hiding the container on failure means that, after the fifth failure, it stays
                // hidden when callback runs.
                containerLayout?.visibility = View.GONE
                continueBannerLoad(
                    callback, banner, containerLayout, activity, bannerAdType, tagString, index + 1
                )
                DebugLog.log("AdmobAdsCalling Banner onAdFailedToLoad $tagString")
            }

            override fun onAdOpened() {
                Log.d("AdsInformation", "admob banner onAdOpened")
                super.onAdOpened()
                DebugLog.log("AdmobAdsCalling Banner onAdOpened $tagString")
            }

            override fun onAdClicked() {
                Log.d("AdsInformation", "admob banner onAdClicked")
                super.onAdClicked()
                DebugLog.log("AdmobAdsCalling Banner onAdClicked $tagString")
            }

            override fun onAdImpression() {
                Log.d("AdsInformation", "admob banner onAdImpression")
                super.onAdImpression()
                DebugLog.log("AdmobAdsCalling Banner onAdImpression $tagString")
            }

            override fun onAdClosed() {
                Log.d("AdsInformation", "admob banner onAdClosed")
                super.onAdClosed()
                DebugLog.log("AdmobAdsCalling Banner onAdClosed $tagString")
            }
        }

        DebugLog.log("AdmobAdsCalling Banner Loading $tagString")
        adView.loadAd(adRequest)
    } catch (e: Exception) {
        // A synchronous error, for example while setting up the AdView or its request, also moves
        // on to the next index.
        e.printStackTrace()
        Log.e("AdsInformation", "${e.message}")
        continueBannerLoad(
            callback, banner, containerLayout, activity, bannerAdType, tagString, index + 1
        )
    }
}


/**
 * Thin wrapper over FirebaseAnalytics.logEvent, used by the paid-event logger.
 */
fun FirebaseAnalytics.logAnalyticsEvent(
    event: String,
    bundle: Bundle
) {
    logEvent(event, bundle)
}

/**
 * Indirection called from the rewarded failure callback; it resumes the list at the given index.
 */
private fun continueRewardedAdLoad(
    adUnitIds: List<String>,
    callback: (Any?, Boolean) -> Unit,
    activity: Activity,
    tagString: String,
    index: Int
) {
    loadRewardedAdFromList(adUnitIds, callback, activity, tagString, index)
}

/**
 * Indirection called from the native failure listener; it resumes loadNativeAdFromList at the
 * given index with the same views and flags.
 */
private fun continueNativeAdLoad(
    adUnitIds: List<String>,
    callback: (Any?, Boolean) -> Unit,
    activity: Activity,
    adBgView: View?,
    nativeAdView: NativeAdView?,
    showView: Boolean?,
    tagString: String,
    index: Int
) {
    loadNativeAdFromList(
        adUnitIds,
        callback,
        activity,
        adBgView,
        nativeAdView,
        showView,
        tagString,
        index
    )
}

/**
 * Indirection called on banner failure; it resumes loadBannerAt at the given index.
 */
private fun continueBannerLoad(
    callback: () -> Unit,
    banner: AdConfigMetaDataBanner,
    containerLayout: FrameLayout?,
    activity: Activity,
    bannerAdType: BannerType,
    tagString: String,
    index: Int
) {
    loadBannerAt(
        callback, banner, containerLayout, activity, bannerAdType, tagString, index
    )
}


/**
 * A plain request with no extras, used for app-open loads.
 */
fun createAdRequest(): AdRequest {
    return AdRequest.Builder().build()
}

/**
 * Exposes the shared loading dialog; it is null until showLoadingDialog has built one.
 */
fun getDialog(): AlertDialog? = dialog
/**
 * Joins three strings, each in its own foreground color. For parts "A", "BC" and "D", the spans
 * cover 0–1, 1–3 and 3–4.
 */
fun buildColoredSpannable(
    part1: String, color1: Int, part2: String, color2: Int, part3: String, color3: Int
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()

    // start records the length before each append, so each span covers exactly the text just
    // added.
    var start = builder.length
    builder.append(part1)
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at a boundary from taking on this span's
    // color.
    builder.setSpan(ForegroundColorSpan(color1), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    start = builder.length
    builder.append(part2)
    builder.setSpan(ForegroundColorSpan(color2), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    start = builder.length
    builder.append(part3)
    builder.setSpan(ForegroundColorSpan(color3), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return builder
}
