/*
 * View helpers block repeat taps for one second and show or hide a view with a 500 ms fade
 * request, applying the final visibility and alpha directly.
 */
package app.files

import android.view.View
import android.view.animation.DecelerateInterpolator

fun View.disableTemporarily() {
    try {
        this.isEnabled = false
        // Re-enabling is posted to the view's message queue for 1000 ms later, so taps in that
        // window are ignored.
        this.postDelayed({ this.isEnabled = true }, 1000L)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
fun View.animateVisibility(show: Boolean) {
    val viewToAnimate = this
    if (show) {
        viewToAnimate.animate()
            .alpha(1.0f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())

        viewToAnimate.visibility = View.VISIBLE
        viewToAnimate.alpha = 1.0f
    } else {
        viewToAnimate.animate()
            .alpha(0.0f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())

        // GONE frees the view's layout space; animateInvisibility uses INVISIBLE, which keeps it.
        viewToAnimate.visibility = View.GONE
        viewToAnimate.alpha = 0.0f
    }
}

fun animateInvisibility(viewToAnimate: View, isVisible: Boolean) {
    if (isVisible) {
        viewToAnimate.animate()
            .alpha(1.0f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())

        viewToAnimate.visibility = View.VISIBLE
        viewToAnimate.alpha = 1.0f
    } else {
        viewToAnimate.animate()
            .alpha(0.0f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())

        viewToAnimate.visibility = View.INVISIBLE
        viewToAnimate.alpha = 0.0f
    }
}
