package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Five stars the user taps to rate, centred in the view's width. Only ratings the user gives are
 * reported to the star change listener.
 */
class CustomRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnStarChangeListener {
        fun onStarChange(view: CustomRatingView?, rating: Float)
    }

    private var starChangeListener: OnStarChangeListener? = null

    private val ratingBar = AppCompatRatingBar(context).apply {
        numStars = 5
        stepSize = 1f
    }

    init {
        gravity = Gravity.CENTER
        addView(ratingBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                starChangeListener?.onStarChange(this, rating)
            }
        }
    }

    fun setOnStarChangeListener(listener: OnStarChangeListener?) {
        starChangeListener = listener
    }
}
