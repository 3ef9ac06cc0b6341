/*
 * Lists audio items as cards with artwork, title and artist, and reports taps to an
 * AlbumItemListener as uri and position. setData swaps in the caller's list by reference and
 * redraws. Each bind starts a Glide load into the badge image, and its listener hides the badge
 * when loading fails and shows it again when loading succeeds.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding8
import listeners.AlbumItemListener
import models.AudioItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class PhotoAdapter(private val onSelectPhoto: AlbumItemListener) :
    RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    /**
     * After setData this is the same object as selectedPhotos and as the caller's list.
     */
    private var photos = ArrayList<AudioItem>()
    private lateinit var ctx: Context
    private var activity: Activity? = null
    private var selectedPhotos = ArrayList<AudioItem>()
    private var columnCount = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        val binding = CardItemBinding8.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    fun setData(activity: Activity?, audioList: ArrayList<AudioItem> = ArrayList(), maxPhotosCount: Int = 0, spanCount : Int = 1) {
        selectedPhotos = audioList
        columnCount = spanCount
        this.activity = activity
        photos = audioList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val photo = photos[position]

        // A recycled holder may have had its badge hidden by an earlier failure, so the success
        // branch must restore visibility rather than rely on the layout default.
        val listener: RequestListener<Drawable> = object : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // When e is null, the safe call yields null and toString logs the text "null".
                Log.d("TAG", "onLoadFailed: ${e?.message.toString()}")
                holder.binding.badgeImage.isEnabled = false
                holder.binding.badgeImage.visibility = View.GONE
                // Returning false lets Glide continue with the target's normal failure handling.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                holder.binding.badgeImage.visibility = View.VISIBLE
                return false
            }
        }
        Glide.with(ctx)
            .load(photo.uri)
            .listener(listener)
            .into(holder.binding.badgeImage)
        // The subtitle line shows the item's title, while the main title line shows its artist.
        holder.binding.subtitleText.text=photo.title
         holder.binding.titleText.text=photo.artist
        // Selecting the subtitle lets it scroll if the view uses marquee ellipsizing.
        holder.binding.subtitleText.isSelected = true

        holder.itemView.setOnClickListener {
            notifyPhotoSelected(photo, position, it)
        }

    }

    private fun notifyPhotoSelected(photo: AudioItem, position: Int, view: View) {
        // Forwards the uri together with the position captured at bind time.
        onSelectPhoto.onItemSelected(photo.uri, position)
    }


    class ViewHolder(val binding: CardItemBinding8) :
        RecyclerView.ViewHolder(binding.root)
}
