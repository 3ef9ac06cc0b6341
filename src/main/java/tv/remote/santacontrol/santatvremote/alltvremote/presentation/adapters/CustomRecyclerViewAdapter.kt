/*
 * Shows slideshow thumbnails from its own copy of an AudioItem list. Glide loads each item's uri,
 * and every thumbnail except the one at selectedIndex is dimmed to half alpha. A tap does not move
 * the highlight: it only calls the listener, and only when the tapped position differs from the
 * pager's current item. The caller must call setSelectedIndex to move it. Both setters redraw
 * every row.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import com.bumptech.glide.Glide
import com.github.islamkhsh.viewpager2.ViewPager2
import models.AudioItem

/**
 * The thumbnails of the slideshow's images. The selected one is shown at full strength, the others
 * dimmed; a tap reports the thumbnail's index to the listener.
 */
class CustomRecyclerViewAdapter(
    private val viewPager: ViewPager2,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<CustomRecyclerViewAdapter.ThumbnailViewHolder>() {

    interface OnItemClickListener {
        fun onItemSelected(index: Int)
    }

    /**
     * The items are a copy, so later changes to the caller's list are not shown until setItems is
     * called again.
     */
    private val items = ArrayList<AudioItem>()
    private var selectedIndex = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<AudioItem>?) {
        // A null list leaves the adapter empty.
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(index: Int) {
        // The index is not checked against the item count, so an out-of-range index leaves every
        // thumbnail dimmed.
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        return ThumbnailViewHolder(ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.binding.root.context).load(item.uri).into(holder.binding.image)
        // Alpha is set in both cases because a recycled view keeps the alpha from its last bind.
        holder.binding.image.alpha = if (position == selectedIndex) 1f else 0.5f
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind, because items may
            // shift after binding. NO_POSITION means the row is being removed or its position is
            // not yet known.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION && index != viewPager.currentItem) {
                listener.onItemSelected(index)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ThumbnailViewHolder(val binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root)
}
