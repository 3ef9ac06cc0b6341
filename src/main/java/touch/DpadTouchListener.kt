package touch

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Turns gestures on a touch pad into D-pad keys: a swipe reports its main direction and a tap
 * reports the center. Subclasses override the onDpad... callbacks; the base ones do nothing.
 *
 * The context may be null (a fragment builds this before it is attached), so the gesture detector
 * is made from the touched view's context on the first touch.
 */
open class DpadTouchListener(private val context: Context?) : View.OnTouchListener {

    private var detector: GestureDetector? = null

    private val gestures = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onDpadCenter()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            if (abs(dx) < MIN_SWIPE && abs(dy) < MIN_SWIPE) return false
            // The larger movement decides: a mostly sideways swipe is left or right.
            if (abs(dx) > abs(dy)) {
                if (dx > 0) onDpadRight() else onDpadLeft()
            } else {
                if (dy > 0) onDpadDown() else onDpadUp()
            }
            return true
        }
    }

    open fun onDpadUp() {}

    open fun onDpadDown() {}

    open fun onDpadLeft() {}

    open fun onDpadRight() {}

    open fun onDpadCenter() {}

    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent == null) return false
        val gestureDetector = detector ?: GestureDetector(context ?: v?.context, gestures).also { detector = it }
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private companion object {
        const val MIN_SWIPE = 50f
    }
}
