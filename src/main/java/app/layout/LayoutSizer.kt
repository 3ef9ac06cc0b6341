/*
 * Resizes a view to a square whose side is a fraction of the default display's width, by filling a
 * DisplayMetrics and rewriting the view's current layout params.
 */
package app.layout

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View

fun Activity.setDialogSize(view: View?, largeAdsOrLarge: Boolean = false) {
    val displayMetrics = DisplayMetrics()
    windowManager?.defaultDisplay?.getMetrics(displayMetrics)
    val params = view?.layoutParams
    if (largeAdsOrLarge)
    {
        // Height also uses widthPixels, which keeps the view square: a display 1080 px wide gives
        // 540 by 540 here and 648 by 648 in the other branch.
        params?.height = (0.5 * displayMetrics.widthPixels).toInt()
        params?.width = (0.5 * displayMetrics.widthPixels).toInt()

    }else{
        params?.height = (0.6 * displayMetrics.widthPixels).toInt()
        params?.width = (0.6 * displayMetrics.widthPixels).toInt()
    }


    view?.layoutParams = params
}

fun Activity.setDefaultDialogSize(view: View?, largeAdsOrLarge: Boolean = false) {
    val displayMetrics = DisplayMetrics()
    windowManager?.defaultDisplay?.getMetrics(displayMetrics)
    val params = view?.layoutParams

    if (largeAdsOrLarge)
    {
        // Both branches use 0.6, so the flag leaves the result unchanged.
        params?.height = (0.6 * displayMetrics.widthPixels).toInt()
        params?.width = (0.6 * displayMetrics.widthPixels).toInt()

    }else{
        params?.height = (0.6 * displayMetrics.widthPixels).toInt()
        params?.width = (0.6 * displayMetrics.widthPixels).toInt()
    }


    view?.layoutParams = params
}
