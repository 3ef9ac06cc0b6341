package activityutil

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View

/**
 * Sizes the remotes' media buttons (rewind, previous, play/pause, next, fast forward) from the
 * screen width, so the row of five fits every phone.
 */
object ViewSetupHelper {

    /**
     * Makes the view a square 12% of the screen width, as WifiTVRemoteActivity.resizeViewNumpad
     * does for the number pad: 1080 px wide gives 129 × 129 px. A null view is skipped.
     */
    fun setup(activity: Activity, view: View?) {
        if (view == null) return
        val metrics = DisplayMetrics()
        activity.windowManager?.defaultDisplay?.getMetrics(metrics)
        val size = (metrics.widthPixels * 0.12).toInt()
        val layoutParams = view.layoutParams ?: return
        layoutParams.width = size
        layoutParams.height = size
        view.layoutParams = layoutParams
    }
}
