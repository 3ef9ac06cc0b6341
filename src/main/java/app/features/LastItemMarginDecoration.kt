/*
 * Indents the last RecyclerView item from the left by 16.5% of the screen width and gives every
 * other item zero offsets.
 */
package app.features

import android.app.Activity
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemMarginDecoration(private val activity: Activity) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == state.itemCount - 1) {
            val displayMetrics = DisplayMetrics()
            // If the window manager or display is null, the metrics stay at zero and the left
            // offset becomes 0.
            activity.windowManager?.defaultDisplay
                ?.getMetrics(displayMetrics)

            val layoutParams = view.layoutParams
            // For example, a screen 1080 px wide gives 1080 × 0.165 = 178.2, which toInt()
            // truncates to 178 px.
            outRect.left = ((displayMetrics.widthPixels) * 0.165).toInt()
        } else {
            // This reset is needed because RecyclerView reuses views, so an item that moves off
            // the last position must lose the indent.
            outRect.set(0, 0, 0, 0)
        }
    }
}
