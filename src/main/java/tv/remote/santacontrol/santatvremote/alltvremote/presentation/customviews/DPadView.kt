/*
 * Draws a circular D-pad and turns touches into direction callbacks. onTouchEvent maps each point
 * through directionAt, which uses the distance and angle from the view's center. It keeps the
 * result in pressedDirection, which onDraw reads to pick each section's color. Holding the center
 * posts a runnable on the main looper. If that runnable runs, it sets longClickFired, which mutes
 * the release callbacks until the next ACTION_DOWN. Every appearance property redraws the view
 * when it is assigned.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * The round D-pad of the Wi-Fi remotes: a ring cut into four direction sections, each
 * directionSectionAngle degrees wide, around a center circle that shows centerText. A section is
 * filled with pressedColor while held and normalColor otherwise.
 *
 * A press reports (direction, MotionEvent action) to the press listener; releasing on the section
 * it started on reports the direction to the click listener. Releasing on the center circle also
 * performs the view's click, and holding it reports a long click instead.
 */
class DPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * CENTER is the center circle. The other four are the ring sections listed in RING.
     */
    enum class Direction { UP, DOWN, LEFT, RIGHT, CENTER }

    enum class TextStyle(val value: Int) {
        NORMAL(Typeface.NORMAL),
        BOLD(Typeface.BOLD),
        ITALIC(Typeface.ITALIC),
        BOLD_ITALIC(Typeface.BOLD_ITALIC);

        fun value(): Int = value
    }

    // Each property's own setter has another JVM name, so the set... functions below can keep the
    // usual names and callers may use either form.
    var normalColor: Int = Color.LTGRAY
        @JvmName("assignNormalColor") set(value) { field = value; invalidate() }
    var pressedColor: Int = Color.DKGRAY
        @JvmName("assignPressedColor") set(value) { field = value; invalidate() }
    var dPadPadding: Float = 0f
        @JvmName("assignDPadPadding") set(value) { field = value; invalidate() }
    /**
     * At 90 the four sections meet edge to edge. At 60 each section spans ±30° and leaves 30°
     * gaps, where directionAt returns null. Above 90 the sections overlap, and the first section
     * in RING order wins.
     */
    var directionSectionAngle: Float = 90f
        @JvmName("assignDirectionSectionAngle") set(value) { field = value; invalidate() }
    /**
     * When disabled, centerRadius is 0, so only the exact middle point counts as CENTER. Other
     * touches inside the undrawn middle are matched to ring directions by angle.
     */
    var isCenterCircleEnabled: Boolean = true
        @JvmName("assignCenterCircleEnabled") set(value) { field = value; invalidate() }
    /**
     * This changes only the center color. Presses and clicks on the center are still reported.
     */
    var isCenterCirclePressEnabled: Boolean = true
        @JvmName("assignCenterCirclePressEnabled") set(value) { field = value; invalidate() }
    var centerCircleNormalColor: Int = Color.LTGRAY
        @JvmName("assignCenterCircleNormalColor") set(value) { field = value; invalidate() }
    var centerCirclePressedColor: Int = Color.DKGRAY
        @JvmName("assignCenterCirclePressedColor") set(value) { field = value; invalidate() }

    /** The center circle's diameter is the view's size divided by this. */
    var centerCircleRatio: Float = 3f
        /**
         * A ratio of 0 or less also hides the center circle.
         */
        @JvmName("assignCenterCircleRatio") set(value) { field = value; invalidate() }
    var centerIconSize: Float = 0f
        @JvmName("assignCenterIconSize") set(value) { field = value; invalidate() }
    var centerText: String? = null
        @JvmName("assignCenterText") set(value) { field = value; invalidate() }
    /**
     * A size of 0 or less makes the text half the center circle's radius.
     */
    var centerTextSize: Int = 0
        @JvmName("assignCenterTextSize") set(value) { field = value; invalidate() }
    var centerTextStyle: Int = Typeface.NORMAL
        @JvmName("assignCenterTextStyle") set(value) { field = value; invalidate() }

    /**
     * Called with ACTION_DOWN on press and ACTION_UP on release. A cancelled press also sends
     * ACTION_UP.
     */
    private var pressListener: ((Direction, Int) -> Unit)? = null
    /**
     * Only non-null directions are ever passed, despite the nullable type.
     */
    private var clickListener: ((Direction?) -> Unit)? = null
    private var centerLongClickListener: (() -> Unit)? = null

    /**
     * Null while no press is in progress. It is set on ACTION_DOWN and cleared on release or
     * cancel.
     */
    private var pressedDirection: Direction? = null
    /**
     * Reset on each ACTION_DOWN. While it is true, release reports nothing.
     */
    private var longClickFired = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val ringBounds = RectF()
    /**
     * The main looper runs the long-click runnable on the UI thread.
     */
    private val longPressHandler = Handler(Looper.getMainLooper())
    private val longPressRunnable = Runnable {
        longClickFired = true
        centerLongClickListener?.invoke()
    }

    /** Applies several settings at once, redrawing once at the end. */
    fun modify(block: DPadView.() -> Unit) {
        // The block runs with this view as receiver, so it can assign properties by name.
        block()
        invalidate()
    }

    fun setNormalColor(color: Int) { normalColor = color }
    fun setPressedColor(color: Int) { pressedColor = color }
    /**
     * This sets dPadPadding, not the View's own padding. It is an overload with one Float, unlike
     * View.setPadding with four Ints.
     */
    fun setPadding(padding: Float) { dPadPadding = padding }
    fun setDirectionSectionAngle(angle: Float) { directionSectionAngle = angle }
    fun setCenterCircleEnabled(enabled: Boolean) { isCenterCircleEnabled = enabled }
    fun setCenterCirclePressEnabled(enabled: Boolean) { isCenterCirclePressEnabled = enabled }
    fun setCenterCircleNormalColor(color: Int) { centerCircleNormalColor = color }
    fun setCenterCirclePressedColor(color: Int) { centerCirclePressedColor = color }
    fun setCenterCircleRatio(ratio: Float) { centerCircleRatio = ratio }
    fun setCenterIconSize(size: Float) { centerIconSize = size }
    fun setCenterText(text: String?) { centerText = text }
    fun setCenterTextSize(size: Int) { centerTextSize = size }
    fun setCenterTextStyle(style: Int) { centerTextStyle = style }

    /**
     * Each listener slot holds one listener, and a new one replaces the old.
     */
    fun setOnDirectionPressListener(listener: (Direction, Int) -> Unit) {
        pressListener = listener
    }

    fun setOnDirectionClickListener(listener: (Direction?) -> Unit) {
        clickListener = listener
    }

    fun setOnCenterLongClick(listener: () -> Unit) {
        centerLongClickListener = listener
    }

    /**
     * A 300×200 view with a padding of 10 gives 200/2 − 10 = 90.
     */
    private fun outerRadius(): Float = min(width, height) / 2f - dPadPadding

    private fun centerRadius(): Float =
        if (isCenterCircleEnabled && centerCircleRatio > 0f) min(width, height) / centerCircleRatio / 2f else 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val outer = outerRadius()
        val inner = centerRadius()
        // When the padding is at least half the smaller side, nothing is drawn.
        if (outer <= 0f) return
        // The ring is a thick stroke halfway between the center circle and the outer edge, leaving
        // a gap as wide as the padding around the center circle.
        val innerEdge = if (inner > 0f) inner + dPadPadding / 2f else outer / 3f
        // With outer 90, inner 33.3 and padding 10: innerEdge is 38.3, stroke is 51.7 and mid is
        // 64.2. The stroke is centered on mid, so it spans 38.3 to 90.
        val stroke = outer - innerEdge
        val mid = innerEdge + stroke / 2f
        ringBounds.set(cx - mid, cy - mid, cx + mid, cy + mid)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        for (direction in RING) {
            paint.color = if (pressedDirection == direction) pressedColor else normalColor
            // Each section is centered on its angle. UP at 270 with 90° sections sweeps from 225
            // to 315.
            val start = startAngle(direction) - directionSectionAngle / 2f
            canvas.drawArc(ringBounds, start, directionSectionAngle, false, paint)
        }
        if (inner > 0f) {
            paint.style = Paint.Style.FILL
            paint.color =
                if (pressedDirection == Direction.CENTER && isCenterCirclePressEnabled) centerCirclePressedColor
                else centerCircleNormalColor
            canvas.drawCircle(cx, cy, inner, paint)
            val text = centerText
            if (!text.isNullOrEmpty()) {
                textPaint.textSize = if (centerTextSize > 0) centerTextSize.toFloat() else inner / 2f
                textPaint.typeface = Typeface.defaultFromStyle(centerTextStyle)
                textPaint.color = Color.BLACK
                // ascent is negative and descent positive, so subtracting half their sum centers
                // the glyphs vertically on cy.
                val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(text, cx, baseline, textPaint)
            }
        }
    }

    /** The direction under a point, or null outside the ring and in the gaps between sections. */
    private fun directionAt(x: Float, y: Float): Direction? {
        val dx = x - width / 2f
        val dy = y - height / 2f
        val distance = hypot(dx, dy)
        // Corners of a non-square view fall outside and give null.
        if (distance > outerRadius()) return null
        if (distance <= centerRadius()) return Direction.CENTER
        // 0 degrees points right and angles grow clockwise, as drawArc draws them.
        val angle = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 360.0) % 360.0).toFloat()
        for (direction in RING) {
            var diff = Math.abs(angle - startAngle(direction))
            // This wraps across 0°: a touch at 350° is 10° from RIGHT, not 350°.
            if (diff > 180f) diff = 360f - diff
            if (diff <= directionSectionAngle / 2f) return direction
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false declines the whole gesture, so its later events do not come to
                // this view.
                val direction = directionAt(event.x, event.y) ?: return false
                pressedDirection = direction
                longClickFired = false
                if (isHapticFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                pressListener?.invoke(direction, event.action)
                // The long-click timer is armed only for the center, and only when a long-click
                // listener is set.
                if (direction == Direction.CENTER && centerLongClickListener != null) {
                    longPressHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Sliding off the pressed section cancels it, as a button does.
                if (pressedDirection != null && directionAt(event.x, event.y) != pressedDirection) {
                    cancelPress()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                val direction = pressedDirection
                // The timer is removed first so the long click cannot fire after the finger is
                // lifted.
                longPressHandler.removeCallbacks(longPressRunnable)
                pressedDirection = null
                invalidate()
                if (direction != null && !longClickFired) {
                    pressListener?.invoke(direction, event.action)
                    clickListener?.invoke(direction)
                    // performClick runs the View's own OnClickListener, but only for the center.
                    if (direction == Direction.CENTER) performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelPress()
                return true
            }
        }
        // Other actions, such as extra pointers, go to View's default handling.
        return super.onTouchEvent(event)
    }

    /**
     * Sends the press listener an ACTION_UP so anything that tracks holds sees the release. The
     * click listener is not called.
     */
    private fun cancelPress() {
        val direction = pressedDirection
        longPressHandler.removeCallbacks(longPressRunnable)
        pressedDirection = null
        invalidate()
        if (direction != null && !longClickFired) pressListener?.invoke(direction, MotionEvent.ACTION_UP)
    }

    override fun onDetachedFromWindow() {
        // A pending long click is dropped so it cannot fire after the view leaves the window.
        longPressHandler.removeCallbacks(longPressRunnable)
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * This order sets the order in which directionAt checks sections, which decides ties on
         * shared edges.
         */
        val RING = arrayOf(Direction.RIGHT, Direction.DOWN, Direction.LEFT, Direction.UP)

        /**
         * Angles are in canvas degrees, clockwise from the right. `else` stands for UP; only RING
         * entries are passed in.
         */
        fun startAngle(direction: Direction): Float = when (direction) {
            Direction.RIGHT -> 0f
            Direction.DOWN -> 90f
            Direction.LEFT -> 180f
            else -> 270f
        }
    }
}
