package app.support

import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Styleable attribute arrays the custom views read by index (values/attrs.xml).
 */
object ThemeAttributes {
    /** AnimatedRecyclerView: duration, span count, layout animation, orientation, reverse, manager. */
    @JvmField
    val animatedRecyclerViewAttrs: IntArray = R.styleable.AnimatedRecyclerView

    /** CountdownView: days as hours, separators, day, millisecond, text size, text color. */
    @JvmField
    val countdownViewAttrs: IntArray = R.styleable.CountdownView
}
