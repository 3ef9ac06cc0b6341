/*
 * Turns touches on a floating bubble window into taps, drags and drops onto a target. A press
 * released within 250 ms toggles between the collapsed bubble and an expanded window. A longer
 * drag moves the bubble, shows a dim target box near the bottom centre and snaps the bubble into
 * it when the bubble's centre enters the box. Releasing a drag over the box fires onClick on the
 * listeners. Each step goes to a primary MoveListener and, when the FloatingConfig's isStickToEdge
 * is set, to a secondary one. Main-thread timers hide the box a second after it was last shown and
 * collapse the expanded view ten seconds after it opens unless restarted.
 */
package app.floating

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager

class DraggableOverlayTouchListener private constructor(builder: Builder) : View.OnTouchListener {
    /**
     * Wall-clock time of the last ACTION_DOWN; up and move events compare against it to tell a tap
     * (under 250 ms) from a drag.
     */
    private var touchDownTime: Long = 0
    private var touchTime: Long = 0
    /**
     * True while the expanded view is shown; it changes only through setExpanded.
     */
    private var expanded = false
    private val windowManager: WindowManager?
    private val expandedView: View
    private val dimView: View
    private val collapsedView: View
    private val screenHeight: Int
    private val screenWidth: Int
    private val bottomMargin: Int
    private val collapsedOffset: Int
    private val collapsedParams: WindowManager.LayoutParams
    private val dimParams: WindowManager.LayoutParams
    private val expandedParams: WindowManager.LayoutParams
    private val baseSize: Int
    private val expandedSize: Int
    private val overlayParams: WindowMover
    private val primaryListener: MoveListener?
    private val toggleCondition: FloatingConfig?
    private val secondaryListener: MoveListener?
    private val fullSize: Int
    private val timeoutHandler: Handler = Handler(Looper.getMainLooper())


    init {
        collapsedOffset = builder.getCollapsedOffset()
        toggleCondition = builder.getToggleCondition()
        fullSize = builder.getFullSize()
        secondaryListener = builder.getSecondaryListener()
        primaryListener = builder.getPrimaryListener()
        windowManager = builder.getWindowManager()
        // The three views are required: a missing one throws here. Each must already carry
        // WindowManager.LayoutParams for the casts below, because those same objects are edited
        // and passed back to updateViewLayout.
        expandedView = builder.getExpandedView()!!
        dimView = builder.getDimView()!!
        collapsedView = builder.getCollapsedView()!!
        screenHeight = builder.getScreenHeight()
        screenWidth = builder.getScreenWidth()
        bottomMargin = builder.getBottomMargin()
        collapsedParams = collapsedView.layoutParams as WindowManager.LayoutParams
        dimParams = dimView.layoutParams as WindowManager.LayoutParams
        expandedParams = expandedView.layoutParams as WindowManager.LayoutParams
        baseSize = fullSize
        // With fullSize 200 the target grows to 250 px while the bubble hovers over it; toInt
        // truncates, so 201 gives 251.
        expandedSize = (baseSize * 1.25f).toInt()
        overlayParams = WindowMover.WindowMoverBuilder()
            .setScreenWidth(screenWidth)
            .setScreenHeight(screenHeight)
            .setWindowManager(windowManager)
            .setView(collapsedView)
            .setParams(collapsedParams)
            .build()
    }

    private fun tryDropOnTarget(): Boolean {
        if (isOverTarget()) {
            if (primaryListener != null) primaryListener.onClick()
            if (canUseSecondary()) {
                if (secondaryListener != null) {
                    secondaryListener.onClick()
                }
            }
            return true
        }

        return false
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // This checks action rather than actionMasked; an outside touch collapses the expanded
        // view and then reaches the else branch of the when.
        if (motionEvent.action == MotionEvent.ACTION_OUTSIDE) {
            setExpanded(false);
        }
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                if (primaryListener != null) {
                    primaryListener.onDown(motionEvent.rawX, motionEvent.rawY)
                }
                if (canUseSecondary() && secondaryListener!=null) {
                    secondaryListener.onDown(motionEvent.rawX, motionEvent.rawY)
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                showDimTemporarily(GONE)
                touchTime = System.currentTimeMillis()
                // Example: down at 1000 ms and up at 1200 ms gives 200 < 250, so the release
                // counts as a tap and toggles expansion; the new state is then reported through
                // onTouchEnabledChanged.
                if (touchTime - touchDownTime < 250) {
                    toggleExpanded()
                    primaryListener?.onTouchEnabledChanged(expanded)
                    if (canUseSecondary() && secondaryListener!=null) {
                        secondaryListener.onTouchEnabledChanged(expanded)
                    }
                } else {
                    // A drop fires onClick before onUp; the primary listener still gets onUp, but
                    // a successful drop skips the secondary onUp.
                    val dropped = tryDropOnTarget()
                    primaryListener?.onUp(motionEvent.rawX, motionEvent.rawY)

                    if (!dropped && canUseSecondary() && secondaryListener!=null) {
                        secondaryListener.onUp(motionEvent.rawX, motionEvent.rawY)
                    }
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                touchTime = System.currentTimeMillis()
                moveWindow(motionEvent)
                // Once the gesture is more than 250 ms old, each move keeps the view collapsed and
                // shows the target again, which restarts its one-second hide timer.
                if (touchTime - touchDownTime > 250) {
                    setExpanded(false)
                    showDimTemporarily(VISIBLE)
                }
                primaryListener?.onMove(motionEvent.rawX, motionEvent.rawY)

                if (canUseSecondary() && secondaryListener!=null) {
                    secondaryListener.onMove(motionEvent.rawX, motionEvent.rawY)
                }
                return true
            }

            else -> return true
        }
    }

    private fun canUseSecondary(): Boolean {
        // toggleCondition must be set in the builder: this runs on every down, move and up and
        // throws if it is null.
        return toggleCondition!!.isStickToEdge && secondaryListener != null
    }

    /**
     * The parameter is the visibility applied at once; either way a hide is scheduled one second
     * later. Removing the pending hide first keeps only one queued, so during a drag the target
     * disappears about a second after the last move.
     */
    private fun showDimTemporarily(gone: Int) {
        dimView.visibility = gone
        mainHandler.removeCallbacks(hideRunnable)
        mainHandler.postDelayed(hideRunnable, 1000)
    }

    private fun moveWindow(motionEvent: MotionEvent) {
        // Centres the bubble on the finger and clamps it to the screen: with screenWidth 1080,
        // bubble width 100 and rawX 1070, x becomes 1020 and is clamped to 980. The vertical
        // offset and bound also use the width.
        var x = (motionEvent.rawX - (collapsedView.width / 2))
        var y = (motionEvent.rawY - (collapsedView.width / 2))
        if (x > screenWidth - collapsedView.width) {
            x = (screenWidth - collapsedView.width).toFloat()
        }
        if (x < 0) {
            x = 0f
        }
        if (y > screenHeight - collapsedView.width) {
            y = (screenHeight - collapsedView.width).toFloat()
        }
        if (y < 0) {
            y = 0f
        }
        collapsedParams.x = x.toInt()
        collapsedParams.y = y.toInt()
        // Runs after the clamp so a snap onto the target overrides the finger position; both
        // windows are then laid out again, which needs windowManager to be set.
        positionTargets()
        windowManager!!.updateViewLayout(collapsedView, collapsedParams)
        windowManager.updateViewLayout(dimView, dimParams)
    }

    /**
     * Example with screenWidth 1080, screenHeight 1920, bottomMargin 50, baseSize 200 and bubble
     * width 100: over the target the box is 250 px at x 415, y 1620, and the bubble snaps to x
     * 490, y 1695. Otherwise the box is 200 px at x 440, y 1670.
     */
    private fun positionTargets() {
        if (isOverTarget()) {
            dimParams.height = expandedSize
            dimParams.width = expandedSize
            dimParams.x = ((screenWidth - expandedSize) / 2).toInt()
            dimParams.y = screenHeight - expandedSize - bottomMargin
            collapsedParams.x =
                dimParams.x + (expandedSize - collapsedView.width) / 2
            collapsedParams.y =
                dimParams.y + (expandedSize - collapsedView.width) / 2
        } else {
            dimParams.height = baseSize
            dimParams.width = baseSize
            dimParams.x = ((screenWidth - baseSize) / 2).toInt()
            dimParams.y = screenHeight - baseSize - bottomMargin
        }
    }

    private fun isOverTarget(): Boolean {
        // Uses the target's laid-out width once it has one, else baseSize; the test is strict, so
        // a bubble centre exactly on an edge counts as outside.
        val size = if (dimView.width == 0) baseSize else dimView.width
        val dimY: Int = dimParams.y
        val dimX: Int = dimParams.x
        val collapsedCenterX: Int = collapsedParams.x + collapsedView.width / 2
        val collapsedCenterY: Int = collapsedParams.y + collapsedView.width / 2

        return collapsedCenterX > dimX && collapsedCenterX < dimX + size &&
                collapsedCenterY > dimY && collapsedCenterY < dimY + size
    }

    private fun showCollapsedView() {
        expandedView.visibility = GONE
        collapsedView.visibility = VISIBLE
    }

    private fun showExpandedView() {
        expandedView.visibility = VISIBLE
        collapsedView.visibility = GONE

        // Opening the expanded view restarts the ten-second auto-collapse.
        resetCollapseTimer()

        val offset: Int = collapsedOffset

        // Places the expanded window one bubble width past collapsedOffset: an offset of 40 and a
        // width of 100 give y 140.
        expandedParams.y = offset + collapsedView.width
        windowManager!!.updateViewLayout(expandedView, expandedParams)
    }

    private fun toggleExpanded() {
        setExpanded(!expanded)
    }

    /**
     * Both runnables hand this instance to companion helpers. The hide runs on mainHandler, apart
     * from timeoutHandler, so cancelling one timer never touches the other.
     */
    private val hideRunnable = Runnable { hideDimView(this) }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        private fun hideDimView(listener: DraggableOverlayTouchListener) {
            // Any exception while hiding is swallowed inside the delayed callback.
            try {
                listener.dimView.visibility = GONE
            } catch (_: Exception) {
            }
        }

        private fun showCollapsedAfterTimeout(listener: DraggableOverlayTouchListener) {
            // Runs when ten seconds pass with no resetCollapseTimer call; setExpanded(false)
            // clears the flag and swaps back to the collapsed view.
            listener.collapsedView.visibility = VISIBLE
            listener.setExpanded(false)
        }
    }

    private val collapseRunnable = Runnable { showCollapsedAfterTimeout(this) }

    /**
     * Each call cancels the pending collapse and schedules a new one 10000 ms later, so calling it
     * again keeps the expanded view open.
     */
    fun resetCollapseTimer() {
        timeoutHandler.removeCallbacks(collapseRunnable)
        timeoutHandler.postDelayed(collapseRunnable, 10000)
    }


    /**
     * The one place where expanded changes; it also swaps which view is visible and, when
     * expanding, repositions the expanded window.
     */
    fun setExpanded(value: Boolean) {
        Log.d("TAG", "setStateCehckkkk: ")
        expanded = value
        if (expanded) {
            showExpandedView()
        } else {
            showCollapsedView()
        }
    }

    /**
     * Always hides the expanded view first and leaves the expanded flag unchanged, then shows or
     * hides the bubble.
     */
    fun setCollapsedVisible(visible: Boolean) {
        showCollapsedView()
        if (visible) {
            collapsedView.setVisibility(VISIBLE)
        } else {
            collapsedView.setVisibility(GONE)
        }
    }

    /**
     * Every field defaults to 0 or null, and the constructor reads them back through the getters.
     * The views, toggleCondition and windowManager must be set for touches to work.
     */
    class Builder {
        private var collapsedOffset = 0
        private var fullSize = 0
        private var collapsedView: View? = null
        private var secondaryListener: MoveListener? = null
        private var primaryListener: MoveListener? = null
        private var toggleCondition: FloatingConfig? = null
        private var expandedView: View? = null
        private var dimView: View? = null
        private var screenWidth = 0
        private var screenHeight = 0
        private var bottomMargin = 0
        private var windowManager: WindowManager? = null

        fun setCollapsedView(view: View?): Builder {
            this.collapsedView = view
            return this
        }

        fun build(): DraggableOverlayTouchListener {
            return DraggableOverlayTouchListener(this)
        }

        fun setToggleCondition(config: FloatingConfig?): Builder {
            this.toggleCondition = config
            return this
        }

        fun setExpandedView(view: View?): Builder {
            this.expandedView = view
            return this
        }

        fun getCollapsedView(): View? {
            return collapsedView
        }

        fun getToggleCondition(): FloatingConfig? {
            return toggleCondition
        }

        fun getExpandedView(): View? {
            return expandedView
        }

        fun getPrimaryListener(): MoveListener? {
            return primaryListener
        }

        fun getBottomMargin(): Int {
            return bottomMargin
        }

        fun getCollapsedOffset(): Int {
            return collapsedOffset
        }

        fun getSecondaryListener(): MoveListener? {
            return secondaryListener
        }

        fun getFullSize(): Int {
            return fullSize
        }

        fun getDimView(): View? {
            return dimView
        }

        fun getScreenWidth(): Int {
            return screenWidth
        }

        fun getScreenHeight(): Int {
            return screenHeight
        }

        fun getWindowManager(): WindowManager? {
            return windowManager
        }

        fun setPrimaryListener(listener: MoveListener?): Builder {
            this.primaryListener = listener
            return this
        }

        fun setBottomMargin(bottomMargin: Int): Builder {
            this.bottomMargin = bottomMargin
            return this
        }

        fun setCollapsedOffset(collapsedOffset: Int): Builder {
            this.collapsedOffset = collapsedOffset
            return this
        }

        fun setSecondaryListener(listener: MoveListener?): Builder {
            this.secondaryListener = listener
            return this
        }

        fun setFullSize(fullSize: Int): Builder {
            this.fullSize = fullSize
            return this
        }

        fun setDimView(dimView: View?): Builder {
            this.dimView = dimView
            return this
        }

        fun setScreenWidth(screenWidth: Int): Builder {
            this.screenWidth = screenWidth
            return this
        }

        fun setScreenHeight(screenHeight: Int): Builder {
            this.screenHeight = screenHeight
            return this
        }

        fun setWindowManager(windowManager: WindowManager?): Builder {
            this.windowManager = windowManager
            return this
        }
    }
}
