/*
 * Top-level helpers for the home screen: applying the saved UI language, asking Play for an app
 * update, checking and requesting notification permission, building a pulse animation, opening the
 * paywall, binding a native ad to its layout and placing a banner ad. File-level variables hold
 * shared state: adLoaded is written through setAdLoaded and read through getAdLoaded, alreadyRated
 * through its two accessors, and updateRequestCode is fed to the update flow. loadNativeAd expects
 * a layout that contains the ad_headline, ad_body, ad_call_to_action, ad_media and ad_app_icon
 * ids.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import com.google.android.gms.ads.AdView
import app.analytics2.AnalyticsEvents
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.notifications.firebase.utils.TinyDB
import logging.AppLogger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivityDiscount
import java.util.Locale

fun Activity.setAppLocale() {
    val selectedLanguage = TinyDB.getInstance(this)?.getString("selectedLanguage")!!
    Log.d("TAG", "setAppLocaleCodeCheck: $selectedLanguage")

    // An empty saved value falls back to English, so "" gives "en", while "FR" keeps its code and
    // becomes Locale("fr") below.
    val languageCode = selectedLanguage.takeIf { it.isNotEmpty() } ?: "en"

    AppLogger.d("setAppLocale $languageCode")

    try {
        val resources = resources
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        val appLocale = Locale(languageCode.lowercase(Locale.getDefault()))

        configuration.setLocale(appLocale)
        // This changes the activity's own Resources, so only strings and layouts loaded after the
        // call use the new locale.
        resources.updateConfiguration(configuration, metrics)
    } catch (e: Exception) {
        AppLogger.d("ExLanguageSet $e")
    }
}

/**
 * The parameter goes where the Play library takes an update type, so callers pass an AppUpdateType
 * value; the activity result then comes back under updateRequestCode.
 */
fun Activity.checkForAppUpdate(requestCode: Int) {
    val appUpdateManager = AppUpdateManagerFactory.create(this)
    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
    appUpdateInfoTask.addOnSuccessListener { result ->
        // 2 means an update is available; the update type must also be allowed
        if (result.updateAvailability() == 2 &&
            result.isUpdateTypeAllowed(requestCode)
        ) {
            appUpdateManager.startUpdateFlowForResult(
                result,
                requestCode,
                this,
                updateRequestCode
            )
            // The listener runs only when the lookup succeeds, and the toast follows the start of
            // the flow; a failed lookup shows nothing.
            Toast.makeText(this, "Update is available", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Read-only view of adLoaded, which changes only through setAdLoaded.
 */
val getAdLoaded: Boolean
    get() = adLoaded


fun Activity.hasNotificationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Asks for POST_NOTIFICATIONS (a runtime permission from API 33) unless it is already granted.
 */
fun Activity.askNotificationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()) {
        ActivityCompat.requestPermissions(this, arrayOf(POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_REQUEST)
    }
}

/**
 * Identifies this request when the result reaches onRequestPermissionsResult.
 */
private const val NOTIFICATION_PERMISSION_REQUEST = 101

/** Whether the user has rated the app; kept in memory, restored from TinyDB's "isAlreadyRated". */
private var alreadyRated = false

/**
 * Only setAlreadyRated changes the flag, and nothing here writes it to storage, so it resets when
 * the process restarts.
 */
fun isAlreadyRated(): Boolean = alreadyRated

fun setAlreadyRated(rated: Boolean) {
    alreadyRated = rated
}

/**
 * Each cycle grows the view from nothing to full size around its centre while fading it from
 * opaque to clear; with a duration of 1000 one ring lasts one second and repeats without end.
 */
fun createPulseAnimation(duration: Long): AnimationSet {
    // Create scale animation
    val scaleAnimation = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )

    // Create alpha animation
    val alphaAnimation = AlphaAnimation(1f, 0f)

    // Set repeat count
    scaleAnimation.repeatCount = Animation.INFINITE
    alphaAnimation.repeatCount = Animation.INFINITE

    // Create animation set
    val animationSet = AnimationSet(true)
    animationSet.addAnimation(scaleAnimation)
    animationSet.addAnimation(alphaAnimation)

    // Set interpolator and duration
    animationSet.interpolator = DecelerateInterpolator()
    // With fillAfter off, the view returns to its normal state once the animation is cleared.
    animationSet.fillAfter = false
    // A duration set on the AnimationSet applies to both child animations.
    animationSet.duration = duration

    return animationSet
}

/**
 * Only true opens the discount paywall; false and null both open the regular one.
 */
fun Activity.openPremiumScreen(discountOffer: Boolean? = false) {
    if (discountOffer == true) {
        startActivity(Intent(this, PremiumActivityDiscount::class.java).apply {
            putExtra("isFromMainScreen", true)
        })
        AnalyticsEvents.registerTagEvent("HomeScr_premiumDiscBtn_Clk")
    } else {
        startActivity(Intent(this, PremiumActivity::class.java).apply {
            putExtra("isFromMainScreen", true)
        })
        AnalyticsEvents.registerTagEvent("HomeScr_premiumBtn_Clk")
    }
}

/**
 * A null ad hides the whole container with GONE, so it takes no space in the layout.
 */
fun Activity.loadNativeAd(nativeAd: NativeAd?, adView: NativeAdView) {

    if (nativeAd == null) {
        adView.visibility = View.GONE
    } else {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        try {
            // Any exception while binding the media view is swallowed, and the rest of the ad is
            // still bound.
            adView.mediaView = adView.findViewById(R.id.ad_media)
            val mediaView = adView.mediaView
            mediaView?.setOnHierarchyChangeListener(object :
                ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewRemoved(view: View?, view1: View?) {
                }

                // Images the SDK adds to the media view are fitted inside its bounds instead of
                // being cropped.
                override fun onChildViewAdded(view: View?, view1: View?) {
                    if (view1 is ImageView) {
                        view1.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        view1.adjustViewBounds = true
                    }
                }
            })
        } catch (ignored: Exception) {
        }
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

        // Load content
        (adView.headlineView as TextView).text = nativeAd.headline

        // A missing body or call to action uses INVISIBLE, which keeps its space, whereas a
        // missing icon uses GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }


        try {
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            if (nativeAd.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }

        // The container is shown before the ad object is attached below.
        adView.visibility = View.VISIBLE


        // Assign native ad object to the native view.
        adView.nativeAd = nativeAd
    }

}

/**
 * Forwards to openPremiumScreen: true opens the discount screen, while false or null open the
 * regular one.
 */
fun Activity.handleUpdatePremiumCondition(updatePremiumCondition: Boolean?) {
    openPremiumScreen(updatePremiumCondition)
}

fun setAdLoaded(b: Boolean) {
    adLoaded = b
}

/**
 * The banner is removed from any previous parent first, since a view with a parent can't be added
 * again; both arguments may be null, and each step is then skipped.
 */
fun inflateBannerAd(flBanner: FrameLayout?, bannerAdView: AdView?) {
    try {
        (bannerAdView?.parent as? ViewGroup)?.removeView(bannerAdView)
        flBanner?.removeAllViews()
        flBanner?.addView(bannerAdView)
    } catch (e: Exception) {
        Log.e("AdsInformation", "inflateBannerAd: ${e.message}")
    }
}

private var updateRequestCode = 1100
private var adLoaded = false
