/*
 * Shows a grid of media thumbnails with a check icon, plus a duration and title for some items,
 * and a press-and-hold preview. setVideos installs the caller's list by reference and redraws.
 * Each bind hides the info layout, loads the thumbnail through VideoLoadListener, which reveals or
 * dims the card depending on the result, and wires tap, long-press and touch handlers on the
 * thumbnail. Taps on items whose duration is below 1 are refused with a toast, and other taps
 * reach the optional listener. A long press opens a preview dialog that the next finger release or
 * cancel closes.
 */
package app.gallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.CardItemBinding4
import listeners.AlbumItemListener
import models.AudioItem
import app.util.DurationFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

class VideoAdapter(private val photoSelectListener: AlbumItemListener?) :
    RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    private var videos = ArrayList<AudioItem>()
    /**
     * Set to the same list object as videos.
     */
    private var allVideos = ArrayList<AudioItem>()
    private lateinit var ctx: Context
    private var spanCount = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        // Создаем Binding для каждой карточки
        val binding =
            CardItemBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videos[position]
        with(holder.binding) {

            // The layout stays hidden until VideoLoadListener reports a loaded thumbnail, so items
            // that fail to load never show it.
            layout.visibility = View.GONE

            // This only catches exceptions thrown while starting the request, such as from
            // Glide.with; failures that happen later during loading go to the listener.
            try {
                val listener = VideoLoadListener(this)
                Glide.with(ctx)
                    .load(video.uri)
                    .listener(listener)
                    .into(image1)
            } catch (e: Exception) {
                // Loading errors are ignored
            }

            // Only items of type 3 get the extra image, the formatted duration and the title. The
            // other branch clears the texts so a recycled cell does not keep old values.
            if (video.type == 3) {
                image2.visibility = View.VISIBLE
                title.text = DurationFormatter().format(video.duration.toLong())
                subtitle.text = video.title
            } else {
                image2.visibility = View.GONE
                title.text = ""
                subtitle.text = ""
            }

            // The icon is reset from isChecked on every bind, so recycled cells always match their
            // item.
            icon.setImageResource(if (video.isChecked) R.drawable.ic_check else R.drawable.ic_uncheck)

            image3.setImageResource(R.drawable.ic_public_black)
            image1.setOnClickListener { handleVideoClick(video, position, it) }

            // Each bind gets its own holder, which the long-click and touch lambdas share so the
            // touch handler can close the dialog the long click opened.
            val dialogRef = Ref.ObjectRef<Dialog?>()

            image1.setOnLongClickListener { showPreviewDialog(dialogRef, video, it) }
            // The handler returns false, so the events still reach the click and long-click
            // listeners.
            image1.setOnTouchListener { view, motionEvent ->
                dismissPreviewOnRelease(dialogRef, view, motionEvent)
            }

        }
    }

    private fun handleVideoClick(video: AudioItem, position: Int, view: View) {
        // For example, a duration of 0 shows the corrupted-video toast, and the listener is never
        // told.
        if (video.duration < 1L) {
            Toast.makeText(view.context, view.context.getString(R.string.corrupted_video), Toast.LENGTH_SHORT).show()
            return
        }

        notifyVideoSelected(video, position, view)
    }

    private fun showPreviewDialog(
        dialogRef: Ref.ObjectRef<Dialog?>,
        video: AudioItem,
        view: View,
    ): Boolean {
        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.image_preview)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val imageView = dialog.findViewById<ImageView>(R.id.preview_image)
        // The !! throws if the preview layout has no view with this id.
        Glide.with(ctx).load(video.uri).into(imageView!!)
        dialog.show()
        // The dialog is stored after show so that dismissPreviewOnRelease can find it.
        dialogRef.element = dialog
        // Returning true consumes the long press, so the ordinary click does not also fire.
        return true
    }

    private fun dismissPreviewOnRelease(
        dialogRef: Ref.ObjectRef<Dialog?>,
        view: View,
        event: MotionEvent,
    ): Boolean {
        // Closing on CANCEL as well as UP keeps the dialog from staying open when a parent takes
        // over the gesture, for example to scroll.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            dialogRef.element?.dismiss()
        }
        // Returning false leaves the touch unconsumed, so the normal click and long-click
        // detection keeps working.
        return false
    }

    private fun notifyVideoSelected(video: AudioItem, position: Int, it: View) {
        photoSelectListener?.onItemSelected(video.uri, position)
    }

    override fun getItemCount(): Int = videos.size

    fun setVideos(videoList: ArrayList<AudioItem> = ArrayList(), maxVideosCount: Int = 0, spanCount : Int = 4) {
        allVideos = videoList
        this.spanCount = spanCount
        videos = videoList
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: CardItemBinding4) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * A new instance is made per bind and holds that holder's binding, so load results update only
     * the cell they were requested for.
     */
    private class VideoLoadListener(private val binding: CardItemBinding4) : RequestListener<Drawable> {
        /**
         * A failed load dims and disables the thumbnail and hides the check icon and the info
         * layout.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            binding.image1.alpha = 0.3f
            binding.image1.isEnabled = false
            binding.icon.visibility = View.INVISIBLE
            binding.layout.visibility = View.GONE
            return false
        }

        /**
         * On success the thumbnail is restored to the enabled, fully opaque state a recycled cell
         * may have lost. False still lets Glide set the drawable.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return showThumbnail(resource, model, target, dataSource, isFirstResource)
        }

        private fun showThumbnail(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            binding.image1.alpha = 1f
            binding.image1.isEnabled = true
            binding.icon.visibility = View.VISIBLE
            binding.layout.visibility = View.VISIBLE
            binding.root.visibility = View.VISIBLE
            return false
        }
    }
}
