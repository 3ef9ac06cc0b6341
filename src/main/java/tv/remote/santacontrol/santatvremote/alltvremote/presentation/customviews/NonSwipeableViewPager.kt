/*
 * A ViewPager whose drag paging can be turned off through canScroll. When canScroll is false, both
 * touch handlers return false, so touches reach the children and dragging never changes the page.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    var canScroll: Boolean = true


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // An exception thrown by the base intercept is treated as not intercepting.
        return try {
            if (canScroll) {
                super.onInterceptTouchEvent(ev)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            super.onTouchEvent(ev)
        } else {
            false
        }

    }

}
