/*
 * Shows a list of audio items in a RecyclerView and highlights the row whose position equals
 * selectedIndex with a visible frame and a red title. setAudioList stores the full list, derives
 * the displayed rows from it (all items, or only those of one type), and clears every item's
 * checked flag, but it does not notify the adapter, so the caller must refresh afterwards. Each
 * bound row fills its title, subtitle and thumbnail, and secondaryMode switches the subtitle to a
 * formatted duration and the thumbnail source to the item's uri. Tapping a row moves
 * selectedIndex, reports the item's uri and position to the listener, and redraws every row.
 */
package app.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.MediaItemBinding
import listeners.AlbumItemListener
import logging.AppLogger
import models.AudioItem
import app.util.DurationFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class MediaListAdapter(
    private val initialIndex: Int,
    private val secondaryMode: Boolean,
    private val mediaItemSelected: AlbumItemListener
) : RecyclerView.Adapter<MediaListAdapter.MediaViewHolder>() {

    /**
     * Indexes displayedItems, not audioList, so with a type filter active both the highlight and
     * the position passed to the listener refer to the filtered list.
     */
    var selectedIndex = initialIndex
    private var displayedItems = ArrayList<AudioItem>()
    private var audioList = ArrayList<AudioItem>()
    private var activity: Activity? = null
    private var count = 4
    /**
     * With videoType 0 the displayed list is the same object as audioList; otherwise it is a new
     * list of the items whose type equals videoType. For example, types [1, 2, 1] with videoType 1
     * give two rows.
     */
    fun setAudioList(activity: Activity?, audioList: ArrayList<AudioItem> = ArrayList(), videoType: Int = 0, count: Int = 1) {
        this.activity = activity
        this.count = count
        this.audioList = audioList
        displayedItems = if (videoType == 0) {
            audioList
        } else {
            val filteredList = ArrayList<AudioItem>()
            for (item in audioList) {
                if (item.type == videoType) {
                    filteredList.add(item)
                }
            }
            filteredList
        }
        // Unselect any selected item
        for (item in this.audioList) {
            item.isChecked = false
        }

        AppLogger.d("CheckAudioListSize: ${audioList.size}")
    }

    /**
     * Uses a full redraw so that both the previously highlighted row and the new one are rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(displayedItems[position], position)
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    inner class MediaViewHolder(private val binding: MediaItemBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("NotifyDataSetChanged")
        fun bind(data: AudioItem, position: Int) {

            binding.titleText.text = data.title
            binding.subtitleText.text = if (secondaryMode) {
                val formatter = DurationFormatter()
                formatter.format(data.duration.toLong())
            } else {
                data.artist
            }

            // Both branches set visibility and colour, because a recycled holder may still carry
            // the highlight from an earlier row.
            if (position == selectedIndex) {
                binding.frame.visibility = View.VISIBLE
                binding.titleText.setTextColor(getColor(binding.root.context, R.color.red))
            } else {
                binding.frame.visibility = View.GONE
                binding.titleText.setTextColor(getColor(binding.root.context, R.color.white))
            }

            // Each callback returns false, so Glide still performs its normal handling; the
            // listener only hides iconFour when loading fails and shows it on success.
            val listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.iconFour.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.iconFour.visibility = View.VISIBLE
                    return false
                }
            }

            // Load Thumbnail
            if (secondaryMode) {
                // In secondary mode iconFour's visibility is left entirely to the listener, so a
                // failed load leaves it hidden until a later bind succeeds.
                Glide.with(binding.root.context)
                    .load(data.uri)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(listener)
                    .into(binding.iconFour)

                binding.iconThree.setImageResource(R.drawable.ic_dark_play)
            } else {
                Glide.with(binding.root.context)
                    .load(data.thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(listener)
                    .into(binding.iconFour)

                binding.iconThree.setImageResource(R.drawable.ic_expand)
                // In this branch the image is shown at once, before loading finishes, and the
                // failure callback may hide it again later.
                binding.iconFour.visibility = View.VISIBLE
            }

            // The position is captured when the row is bound; the full redraw rebinds every row,
            // so the captured positions stay current.
            binding.root.setOnClickListener {
                selectedIndex = position
                mediaItemSelected.onItemSelected(data.uri, position)
                notifyDataSetChanged()
            }
        }
    }
}
