package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.countdownview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * What a CountdownView shows and how it is measured and drawn: the time as digit groups
 * (day, hour, minute, second and optionally millisecond) in one line, separated by ":".
 * Styled by the CountdownView attributes of values/attrs.xml (ThemeAttributes.countdownViewAttrs).
 */
open class CountdownDisplayState {
    var day = 0
    var hour = 0
    var minute = 0
    var second = 0
    var millisecond = 0

    /** Hours count past 23 and no day group is shown. */
    var convertDaysToHours = false
    var showDay = false
    var showMillisecond = false

    protected var textSize = 0f
    protected var textColor = Color.BLACK
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Text of the last measure, so a change of length can ask for a new measure. */
    private var measuredText = ""
    private var contentLeft = 0f
    private var contentBaseline = 0f

    /** Separator drawn between two digit groups. */
    protected open val separator: String = ":"

    /** Reads the attributes by their index in ThemeAttributes.countdownViewAttrs. */
    fun initStyleAttributes(context: Context, typedArray: TypedArray) {
        val density = context.resources.displayMetrics.scaledDensity
        convertDaysToHours = typedArray.getBoolean(0, false)
        showDay = typedArray.getBoolean(2, false)
        showMillisecond = typedArray.getBoolean(3, false)
        textSize = typedArray.getDimension(4, 18f * density)
        textColor = typedArray.getColor(5, Color.BLACK)
    }

    /** Sets up the paint from the style read before. */
    open fun initialize() {
        paint.textSize = textSize
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        measuredText = text()
    }

    fun setTimes(day: Int, hour: Int, minute: Int, second: Int, millisecond: Int) {
        this.day = day
        this.hour = hour
        this.minute = minute
        this.second = second
        this.millisecond = millisecond
    }

    /** The digits to show, e.g. "01:02:03" or, with milliseconds, "01:02:03:45". */
    open fun text(): String {
        val groups = ArrayList<String>()
        if (showDay && !convertDaysToHours) groups.add(twoDigits(day))
        groups.add(twoDigits(hour))
        groups.add(twoDigits(minute))
        groups.add(twoDigits(second))
        // Milliseconds show as hundredths, two digits like the other groups.
        if (showMillisecond) groups.add(twoDigits(millisecond / 10))
        return groups.joinToString(separator)
    }

    private fun twoDigits(value: Int) = if (value < 10) "0$value" else value.toString()

    /** A longer or shorter text (e.g. hours passing 99) needs a new layout pass. */
    fun needsRelayout(): Boolean = text().length != measuredText.length

    /** The content size changes when the text width changes. */
    fun needsRemeasure(): Boolean = paint.measureText(text()) != paint.measureText(measuredText)

    fun remeasure() {
        measuredText = text()
    }

    fun contentWidth(): Int = Math.ceil(paint.measureText(measuredText).toDouble()).toInt()

    fun contentHeight(): Int = Math.ceil((paint.descent() - paint.ascent()).toDouble()).toInt()

    /** Places the text at the view's padding, centred in any space beyond the content size. */
    fun onMeasure(view: View, width: Int, height: Int, contentWidth: Int, contentHeight: Int) {
        val innerWidth = width - view.paddingLeft - view.paddingRight
        val innerHeight = height - view.paddingTop - view.paddingBottom
        contentLeft = view.paddingLeft + Math.max(0, innerWidth - contentWidth) / 2f
        val top = view.paddingTop + Math.max(0, innerHeight - contentHeight) / 2f
        contentBaseline = top - paint.ascent()
    }

    open fun draw(canvas: Canvas) {
        canvas.drawText(text(), contentLeft, contentBaseline, paint)
    }
}

/** The same digit groups with a space instead of ":" between them. */
class PlainCountdownState : CountdownDisplayState() {
    override val separator: String = " "
}
