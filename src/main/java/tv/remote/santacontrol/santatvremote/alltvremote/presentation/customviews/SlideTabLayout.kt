/*
 * Keeps a horizontal list in step with a ViewPager2. Each page selection goes through
 * setCurrentItem, which marks that index in the CustomRecyclerViewAdapter and scrolls to it.
 * Selection and scrolling only take effect once setUpWithAdapter has run.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.islamkhsh.viewpager2.ViewPager2
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.adapters.CustomRecyclerViewAdapter

/**
 * A horizontal strip of slide thumbnails under the slideshow pager. It follows the pager: the
 * thumbnail of the shown slide is selected and scrolled into view.
 */
class SlideTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setUpWithViewPager(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page changes always scroll smoothly.
                setCurrentItem(position, true)
            }
        })
    }

    fun setUpWithAdapter(adapter: CustomRecyclerViewAdapter) {
        this.adapter = adapter
    }

    fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        (adapter as? CustomRecyclerViewAdapter)?.setSelectedIndex(position)
        // The adapter is told the index before this check, so it also receives out-of-range
        // values; only the scroll is skipped. With no adapter the count is 0, so every position
        // returns here.
        if (position < 0 || position >= (adapter?.itemCount ?: 0)) return
        if (smoothScroll) smoothScrollToPosition(position) else scrollToPosition(position)
    }
}
