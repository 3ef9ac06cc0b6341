/*
 * Feeds a card slider with photos that Glide loads from each item's uri. setPhotos copies the
 * given list into the adapter's own list and redraws everything, and bindVH, the slider's bind
 * hook, hands the item at that position to its view holder.
 */
package app.gallery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoViewBinding
import models.AudioItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.islamkhsh.CardSliderAdapter

class AlbumPhotoAdapter : CardSliderAdapter<AlbumPhotoAdapter.AlbumPhotoViewHolder>() {

    private var photos = ArrayList<AudioItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(albumPhotos: ArrayList<AudioItem>) {
        // Copying rather than keeping the caller's reference means later changes to that list are
        // not shown until setPhotos is called again.
        photos.clear()
        photos.addAll(albumPhotos)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumPhotoViewHolder {
        val binding = PhotoViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumPhotoViewHolder(binding)
    }

    override fun bindVH(holder: AlbumPhotoViewHolder, position: Int) {
        holder.bindPhoto(photos[position])
    }

    override fun getItemCount(): Int = photos.size

    inner class AlbumPhotoViewHolder(private val binding: PhotoViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindPhoto(data: AudioItem) {

            // DiskCacheStrategy.ALL keeps both the source data and the transformed resource on
            // disk, so returning to a slide can skip refetching.
            Glide.with(binding.root.context)
                .load(data.uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.photoView)
        }
    }

}
