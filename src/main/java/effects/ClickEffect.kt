package effects

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * The view shrinks a little while pressed and springs back on release. Clicks still reach the
 * view's click listener.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.addClickEffect() {
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }
        false
    }
}
