package app.calnedex

import android.app.Activity
import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * Lets a home-screen button grow in from 90% of its size with a slight overshoot, once, when the
 * screen is set up.
 */
fun Activity.applyButtonAnimation(view: View) {
    view.scaleX = 0.9f
    view.scaleY = 0.9f
    view.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setInterpolator(OvershootInterpolator())
        .setDuration(300L)
        .start()
}
