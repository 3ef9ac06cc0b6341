/*
 * Shows troubleshooting cards, each with an image loaded from the item's link (the app logo is
 * shown while it loads) and a caption taken from its domain text. Any text between typographic
 * quotes in the caption is coloured claret and made bold. Each card's container height is set to
 * 60% of the screen width. setItems copies the given list into the adapter's own list and redraws
 * everything.
 */
package app.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.BadgeBinding
import app.model.TroubleshootModel
import com.bumptech.glide.Glide
import java.util.regex.Pattern

class TroubleshootAdapter : RecyclerView.Adapter<TroubleshootAdapter.TroubleshootViewHolder>() {

    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list do not
     * reach the displayed rows.
     */
    private val troubleshootItems = ArrayList<TroubleshootModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TroubleshootViewHolder {
        val binding = BadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TroubleshootViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TroubleshootViewHolder, position: Int) {
        holder.bind(troubleshootItems[position])
    }

    override fun getItemCount(): Int {
        return troubleshootItems.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: ArrayList<TroubleshootModel>) {
        troubleshootItems.clear()
        troubleshootItems.addAll(data)
        notifyDataSetChanged()
    }

    inner class TroubleshootViewHolder(private val binding: BadgeBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Casts the view's context to Activity in order to read the screen metrics, so the list
         * must be hosted directly in an Activity context.
         */
        fun bind(troubleshootModel: TroubleshootModel) {
            // Load the item image
            Glide.with(binding.root.context)
                .load(troubleshootModel.link)
                .placeholder(R.drawable.ic_logo)
                .into(binding.image)

            // Apply highlightQuotes to the text
            val colorRed = ContextCompat.getColor(binding.root.context, R.color.claret)
            binding.caption.text = highlightQuotes(troubleshootModel.domain, colorRed)

            // Adjust container height based on screen width
            adjustHeightToScreen(binding.root.context as Activity, binding.container)
        }
    }

    /**
     * The non-greedy pattern matches each pair of curly quotes separately, and the span includes
     * the quote marks themselves. For "Press “Home” twice" the span covers indices 6 to 12. An
     * unmatched opening quote or straight ASCII quotes get no styling.
     */
    fun highlightQuotes(input: String, color: Int): SpannableString {
        val spannableString = SpannableString(input)
        val pattern = Pattern.compile("“(.*?)”")
        val matcher = pattern.matcher(input)

        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()

            spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    /**
     * The height is truncated to an int: for a width of 1080 px it becomes 648 px. A null view or
     * null layout params are skipped.
     */
    fun adjustHeightToScreen(activity: Activity, view: View?) {
        val displayMetrics = DisplayMetrics().apply {
            activity.windowManager?.defaultDisplay?.getMetrics(this)
        }

        val coefficient = 0.6
        view?.layoutParams?.apply {
            height = (displayMetrics.widthPixels * coefficient).toInt()
        }
        // Reassigning the same params makes the view apply the new height; editing them in place
        // alone would not trigger a new layout.
        view?.layoutParams = view?.layoutParams
    }
}
