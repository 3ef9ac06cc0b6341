package ads

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Small screen helpers the onboarding and selection screens share: the next button's fade-in and
 * pulse, and an interstitial shown before the screen goes on.
 */
object ViewFader {

    /** Fades the view in from fully transparent over 500 ms. */
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(500L).start()
    }

    /** Pulses the view between its size and 5% larger until its animation is cleared. */
    fun animateView(view: View) {
        val pulse = ScaleAnimation(
            1f, 1.05f, 1f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        pulse.duration = 700L
        pulse.repeatMode = Animation.REVERSE
        pulse.repeatCount = Animation.INFINITE
        view.startAnimation(pulse)
    }

    /**
     * Shows the interstitial, then runs next once it is dismissed or fails to show. With no ad, or
     * for a premium user, next runs at once.
     */
    fun showInterstitial(activity: Activity, ad: InterstitialAd?, next: () -> Unit) {
        if (ad == null || PremiumChecker.isPremium(activity)) {
            next()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                next()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                next()
            }
        }
        ad.show(activity)
    }

    /** Same as showInterstitial. */
    fun showThen(activity: Activity, ad: InterstitialAd?, next: () -> Unit) = showInterstitial(activity, ad, next)
}
