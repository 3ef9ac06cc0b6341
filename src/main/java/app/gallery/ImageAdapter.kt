/*
 * Shows a grid of image thumbnails and reports taps to an AlbumItemListener as the item's uri and
 * position. setData swaps in the caller's list by reference and redraws. Binding resets each cell
 * to full opacity, then starts a Glide load whose failure callback dims and disables that cell.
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
import app.binding.ImageCardBinding
import listeners.AlbumItemListener
import models.AudioItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class ImageAdapter( private val onSelectPhoto: AlbumItemListener) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    /**
     * After setData this is the caller's own list, not a copy, so outside changes to it appear
     * only after a notify call.
     */
    private var images = ArrayList<AudioItem>()
    /**
     * Assigned in onCreateViewHolder and used for Glide in onBindViewHolder, which works because a
     * holder is always created before it is bound.
     */
    private lateinit var ctx: Context
    private var activity: Activity? = null
    private var selectedImages = ArrayList<AudioItem>()
    private var columnCount = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        val binding = ImageCardBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun setData(activity: Activity?, imageList: ArrayList<AudioItem> = ArrayList(), maxPhotosCount: Int = 0, spanCount : Int = 1) {
        Log.d("TAG", "setDataCalledImagex")
        // selectedImages and images end up pointing at the same list object.
        selectedImages = imageList
        columnCount = spanCount
        this.activity = activity
        images = imageList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val photo = images[position]
        // The reset is needed because a recycled holder may still carry the dimmed, disabled state
        // from an earlier failed load.
        holder.binding.image.alpha = 1f
        holder.binding.image.isEnabled = true

        val listener: RequestListener<Drawable> = object : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // An alpha of 0.3 together with the disabled state marks an item whose image could
                // not be loaded.
                holder.binding.image.alpha = 0.3f
                holder.binding.image.isEnabled = false
                // Returning false lets Glide still run the target's own failure handling, such as
                // showing an error drawable.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false leaves it to Glide to place the drawable into the view.
                return false
            }
        }
        Glide.with(ctx)
            .load(photo.uri)
            .listener(listener)
            .into(holder.binding.image)

        photo.isChecked

        // The reported position is the one captured when this cell was bound.
        holder.itemView.setOnClickListener {
            notifyImageSelected(photo, position, it)
        }

    }

    private fun notifyImageSelected(image: AudioItem, position: Int, view: View) {
        val imagePath = image.uri
        // Only the uri and position reach the listener, not the item itself.
        onSelectPhoto.onItemSelected(imagePath, position)
    }


    class ViewHolder(val binding: ImageCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
