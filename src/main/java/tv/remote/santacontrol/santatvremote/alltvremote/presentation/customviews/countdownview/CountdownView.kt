/*
 * Shows a countdown and hands time storage, measuring and drawing to a display state object,
 * chosen once from a style attribute. start runs a CountdownTimer that ticks every second, or
 * every 10 ms when milliseconds are shown. Each tick splits the remaining milliseconds into day,
 * hour, minute, second and millisecond fields, then redraws or relays out the view and saves the
 * value in TinyDB under PremiumActivityDiscount.key(). When the timer finishes the display goes
 * back to zero, and detaching the view stops the timer.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.countdownview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.notifications.firebase.utils.TinyDB
import app.support.ThemeAttributes
import timer.BaseCountDownTimer
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivityDiscount

class CountdownView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0) : View(context, set, defStyleAttr) {


  private val state: CountdownDisplayState
  /**
   * Holds the last value passed to updateRemainTime; it can only be set from inside this class.
   */
  var remainTime: Long = 0
    private set
  private var timer: BaseCountDownTimer? = null
  private var elapsedTime: Long = 0
  private val defaultMode: Boolean

  init {
    val typedArray = context.obtainStyledAttributes(set, ThemeAttributes.countdownViewAttrs)
    // Index 1 of countdownViewAttrs selects the state: true, which is also the default, gives
    // CountdownDisplayState, and false gives PlainCountdownState.
    defaultMode = typedArray.getBoolean(1, true)
    state = if (defaultMode) {
      CountdownDisplayState()
    } else {
      PlainCountdownState()
    }
    // The state reads its attributes before the TypedArray is recycled, and initialize runs only
    // after those attributes are loaded.
    state.initStyleAttributes(context, typedArray)
    typedArray.recycle()
    state.initialize()
  }

  val day: Int
    get() = state.day

  val hour: Int
    get() = state.hour

  val minute: Int
    get() = state.minute

  val second: Int
    get() = state.second

  /**
   * Under EXACTLY the result is never smaller than the content. In any other mode it is the
   * content plus padding on that axis, with 1 meaning width, even when AT_MOST is smaller: content
   * 120 with 8+8 padding under AT_MOST 100 gives 136.
   */
  private fun measureDimension(specType: Int, defValue: Int, measureSpec: Int): Int {
    val specMode = View.MeasureSpec.getMode(measureSpec)
    val specSize = View.MeasureSpec.getSize(measureSpec)
    return if (specMode == View.MeasureSpec.EXACTLY) {
      Math.max(defValue, specSize)
    } else {
      val paddings: Int
      if (specType == 1) {
        paddings = paddingLeft + paddingRight
      } else {
        paddings = paddingTop + paddingBottom
      }
      defValue + paddings
    }
  }

  private fun refreshLayout() {
    state.remeasure()
    requestLayout()
  }

  /**
   * Example, 90061500 ms: day 1, hour 1, minute 1, second 1, millis 500. With convertDaysToHours
   * set, days fold into hours, giving hour 25 and the same smaller fields.
   */
  private fun splitTime(millisecond: Long) {
    var base = millisecond
    val day: Int
    val hour: Int
    val minute: Int
    val second: Int
    val millis: Int

    if (state.convertDaysToHours) {
      day = 0
      hour = (base / 3600000).toInt()
    } else {
      day = (base / 86400000).toInt()
      base %= 86400000
      hour = (base / 3600000).toInt()
    }

    base %= 3600000
    minute = (base / 60000).toInt()
    base %= 60000
    second = (base / 1000).toInt()
    base %= 1000
    millis = base.toInt()

    state.setTimes(day, hour, minute, second, millis)
  }

  // Does not keep the listener.
  fun setOnCountdownEndListener(onCountdownEndListener: OnCountdownEndListener?) {}

  /**
   * Resets the displayed time to zero.
   */
  fun reset() {
    state.setTimes(0, 0, 0, 0, 0)
    invalidate()
  }

  /**
   * Start the count down task.
   *
   * @param millisecond the time to count down from, in milliseconds
   */
  fun start(millisecond: Long) {
    // A zero or negative duration returns at once, so any running timer keeps going.
    if (millisecond <= 0) {
      return
    }
    elapsedTime = 0L
    // The old timer is cancelled so that only one timer updates the view.
    if (timer != null) {
      timer!!.cancel()
      timer = null
    }
    var remainTimeCalcRate = 1000L // 1s
    if (state.showMillisecond) {
      remainTimeCalcRate = 10L // 10ms
      // The starting value is shown at once only in millisecond mode; otherwise the display
      // changes only through timer callbacks.
      updateRemainTime(millisecond)
    }
    timer = CountdownTimer(millisecond, remainTimeCalcRate)
    timer!!.start()
  }

  /**
   * Just pause the count down task.
   */

  fun stop() {
    if (timer != null) {
      // The timer is only cancelled, so remainTime keeps the last tick; to go on, pass remainTime
      // to start.
      timer!!.cancel()
    }
  }



   fun updateRemainTime(millisecond: Long) {
    remainTime = millisecond
    splitTime(millisecond)
    // A full relayout happens only when the state reports a size change; otherwise the view is
    // only redrawn.
    if (state.needsRelayout() || state.needsRemeasure()) {
      refreshLayout()
    } else {
      invalidate()
    }
  }

  interface OnCountdownEndListener

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stop()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    state.draw(canvas)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val defaultWidth = state.contentWidth()
    val defaultHeight = state.contentHeight()
    val width = measureDimension(1, defaultWidth, widthMeasureSpec)
    val height = measureDimension(2, defaultHeight, heightMeasureSpec)
    setMeasuredDimension(width, height)
    // The state gets both the final size and the content size so it can position its drawing.
    state.onMeasure(this, width, height, defaultWidth, defaultHeight)
  }


  inner class CountdownTimer(millisInFuture: Long, countDownInterval: Long) : BaseCountDownTimer(
          millisInFuture,
          countDownInterval
  ) {
    override fun onTick(millisUntilFinished: Long) {
      updateRemainTime(millisUntilFinished)
      // Every tick also writes to TinyDB, which is once every 10 ms when milliseconds are shown.
      TinyDB.getInstance(this@CountdownView.context).putLong(PremiumActivityDiscount.key(), millisUntilFinished)
    }


    override fun onFinish() {
      reset()
      getCountdownEndListener(this@CountdownView)
    }
  }

  companion object {

    // No end listener is kept, so there is never one to notify.
    @JvmStatic
    fun getCountdownEndListener(countdownView: CountdownView): OnCountdownEndListener? {
      return null
    }
  }
}
