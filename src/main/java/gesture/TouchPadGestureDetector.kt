package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch listener for a touchpad area. It keeps a cursor position that each finger move shifts
 * by the finger's travel, so a new touch goes on from where the last one left off, and reports
 * every shift with onMove(from, to). A touch that ends without travelling further than the touch
 * slop, within the tap timeout, is a tap: onSingleTap with the release velocity.
 *
 * The context may be null (the listener is often made before its fragment is attached); the
 * platform's default touch slop is used then.
 */
open class TouchPadGestureDetector(context: Context?) : View.OnTouchListener {

    private val touchSlop: Int =
        if (context != null) ViewConfiguration.get(context).scaledTouchSlop else DEFAULT_TOUCH_SLOP

    private var cursorX = 0f
    private var cursorY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var moved = false
    private var velocityTracker: VelocityTracker? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastTouchX = event.x
                lastTouchY = event.y
                downTime = event.eventTime
                moved = false
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                if (!moved && (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop)) {
                    moved = true
                }
                if (moved) {
                    val startX = cursorX
                    val startY = cursorY
                    cursorX += event.x - lastTouchX
                    cursorY += event.y - lastTouchY
                    lastTouchX = event.x
                    lastTouchY = event.y
                    onMove(startX, startY, cursorX, cursorY)
                }
            }

            MotionEvent.ACTION_UP -> {
                val tracker = velocityTracker
                tracker?.addMovement(event)
                tracker?.computeCurrentVelocity(1000)
                val velocityX = tracker?.xVelocity ?: 0f
                val velocityY = tracker?.yVelocity ?: 0f
                releaseTracker()
                if (!moved && event.eventTime - downTime <= ViewConfiguration.getTapTimeout() + TAP_GRACE_MS) {
                    onSingleTap(velocityX, velocityY)
                }
            }

            MotionEvent.ACTION_CANCEL -> releaseTracker()
        }
        return true
    }

    /** A tap on the pad; the velocities are those at release, in pixels per second. */
    open fun onSingleTap(velocityX: Float, velocityY: Float) {}

    /** The cursor moved from startX, startY to endX, endY. */
    open fun onMove(startX: Float, startY: Float, endX: Float, endY: Float) {}

    private fun releaseTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    private companion object {
        const val DEFAULT_TOUCH_SLOP = 8
        const val TAP_GRACE_MS = 100
    }
}
