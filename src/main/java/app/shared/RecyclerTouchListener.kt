/*
 * Turns touches on a RecyclerView into item click and long-click callbacks with the touched child
 * view and its adapter position. Every intercepted event over a child goes to a GestureDetector. A
 * completed single tap is reported from onInterceptTouchEvent, while a long press is reported from
 * the gesture listener.
 */
package app.shared

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerTouchListener(
    context: Context?,
    recyclerView: RecyclerView,
    private val listener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    private val gestureDetector: GestureDetector =
        GestureDetector(context, GestureListener(recyclerView, this))

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(e.x, e.y)
        // The detector returns true only for the event on which onSingleTapUp returns true, so
        // only the finger lift of a tap counts as a click.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION for a child that is being removed, and
            // it is passed on unchanged.
            val position = rv.getChildAdapterPosition(childView)
            listener.onItemClick(childView, position)
        }
        // Returning false never takes the gesture away, so scrolling and the child views still
        // receive events.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Intentionally empty.
    }

    private class GestureListener(
        private val recyclerView: RecyclerView,
        private val touchListener: RecyclerTouchListener
    ) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true makes the detector report the tap back to onInterceptTouchEvent.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            // A long press over empty space between items reports nothing.
            if (childView != null) {
                touchListener.listener?.onItemLongClick(
                    childView,
                    recyclerView.getChildAdapterPosition(childView)
                )
            }
        }
    }
}
