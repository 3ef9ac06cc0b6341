/*
 * Shows a list of albums in a RecyclerView, one card per album with its name and an item count
 * labelled by the media type chosen at construction. Binding fills each card from albumList by
 * position, and a tap on the card passes that album to the optional click listener.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.ItemAlbumBinding
import listeners.AlbumClickListener
import models.Album
import app.remote.MediaType2

class AlbumAdapter(
    private val activity: Activity?,
    private val mediaTypeToCast: MediaType2,
    private val albumList: ArrayList<Album>,
    private val albumClickListener: AlbumClickListener?
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so it is ready before any bind reads string
     * resources through it.
     */
    private lateinit var ctx: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        ctx = parent.context
        val binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albumList[position]
        with(holder.binding) {
            title.text = album.name
            // The selected state is what lets a TextView with marquee ellipsizing scroll a long
            // album name.
            title.isSelected = true
            // As an expression without else, the when must cover every MediaType2 case; e.g. an
            // album with 12 items under IMAGE shows "12 " followed by the images string.
            count.text = when (mediaTypeToCast) {
                MediaType2.IMAGE -> "${album.items.size} ${ctx.getString(R.string.images)}"
                MediaType2.VIDEO -> "${album.items.size} ${ctx.getString(R.string.videos)}"
                MediaType2.AUDIO -> "${album.items.size} ${ctx.getString(R.string.map_list)}"
            }
            // The lambda captures this album, so the callback receives the item bound here.
            card.setOnClickListener { notifyAlbumSelected(album, it) }
        }
    }

    private fun notifyAlbumSelected(album: Album, view: View) {
        // With a null listener a tap does nothing.
        albumClickListener?.onAlbumSelected(album)
    }

    override fun getItemCount(): Int {
        return albumList.size
    }

    class AlbumViewHolder(val binding: ItemAlbumBinding) :
        RecyclerView.ViewHolder(binding.root)
}
