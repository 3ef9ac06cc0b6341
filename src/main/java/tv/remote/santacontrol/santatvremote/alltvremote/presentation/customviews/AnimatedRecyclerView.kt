package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.ThemeAttributes
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * RecyclerView that sets its layout manager and layout animation from XML attributes when
 * constructed. It has only the attribute-taking constructor.
 */
class AnimatedRecyclerView : RecyclerView {
    /**
     * Indicates which layout manager to use.
     * Currently accepts:
     * - 0 for linear,
     * - 1 for grid,
     */
    private var layoutManagerType = 0

    /**
     * Indicates whether the child's order will be reversed when laying out.
     */
    private var reverseLayout = false

    /**
     * Layout animation resource used when loading the adapter.
     */
    private var layoutAnimationResId = R.anim.layout_animation_fall_down
    private var animationDuration = 400

    /**
     * Indicates which orientation to use
     */
    private var orientation = RecyclerView.VERTICAL

    /**
     * Indicates how many columns/rows to use
     */
    private var spanCount = 1

    /**
     * Layout animation controller applied to this view.
     */
    private var layoutAnimation: LayoutAnimationController? = null

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, ThemeAttributes.animatedRecyclerViewAttrs, 0, 0)

        // Indexes refer to positions in animatedRecyclerViewAttrs; each field's current value is the default if
        // the attribute is absent.
        orientation = array.getInt(3, orientation)
        reverseLayout = array.getBoolean(4, reverseLayout)
        animationDuration = array.getInt(0, animationDuration)
        layoutManagerType = array.getInt(5, layoutManagerType)
        spanCount = array.getInt(1, spanCount)

        // -1 marks a missing attribute, so the default animation below is loaded instead.
        layoutAnimationResId = array.getResourceId(2, -1)
        array.recycle()

        if (layoutAnimation == null) {
            layoutAnimation = if (layoutAnimationResId == -1) {
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down)
            } else {
                AnimationUtils.loadLayoutAnimation(
                    getContext(),
                    layoutAnimationResId
                )
            }
        }

        // The attribute duration overrides whatever duration the animation resource declares.
        layoutAnimation!!.animation.duration = animationDuration.toLong()
        setLayoutAnimation(layoutAnimation)

        // Values other than 0 or 1 leave the layout manager unset here.
        when (layoutManagerType) {
            0 -> layoutManager =
                LinearLayoutManager(context, orientation, reverseLayout)
            1 -> layoutManager =
                GridLayoutManager(context, spanCount, orientation, reverseLayout)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

}
