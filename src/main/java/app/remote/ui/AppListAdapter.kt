/*
 * Fills a RecyclerView with app rows and reports taps through AppClickListener. setApps replaces
 * the backing list. onCreateViewHolder picks a holder class from the constructor's layout id, and
 * onBindViewHolder casts each item to the class that holder needs. Each holder fills its views,
 * then sets a click handler that plays haptic feedback and passes a string to the listener. That
 * string differs by row kind: appId for InstalledApp, id for AppInfo and url for StreamingAppInfo.
 */
package app.remote.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.binding.ImageCardBinding2
import app.binding.InstalledAppBinding
import app.remote.ui2.DebugLog
import com.connectsdk.core.AppInfo
import imaging.ImageLoader
import tv.remote.santacontrol.santatvremote.alltvremote.R
import model.StreamingAppInfo
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.InstalledApp

/**
 * One instance shows one kind of row: the viewType argument is a layout id applied to every row,
 * and the list must hold the matching class (InstalledApp, AppInfo or StreamingAppInfo).
 */
class AppListAdapter(
    private val viewType: Int,
    private val itemClick: AppClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds items as Any because the item class depends on which holder kind this instance
     * creates; only setApps fills it.
     */
    private val apps = ArrayList<Any>()

    interface AppClickListener {
        fun onAppClick(appId: String)
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to newList do not reach
     * the adapter until setApps runs again; every row is then redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setApps(newList: ArrayList<Any>) {
        apps.clear()
        apps.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If an item is not of the class the holder needs, the cast throws ClassCastException,
        // which is caught and printed, leaving that row showing whatever it showed before.
        try {
            if (holder is InstalledAppViewHolder){
                val app =apps[position] as InstalledApp
                holder.bindInstalledApp(app)
            }else if (holder is SamsungAppViewHolder){
                val app =apps[position] as StreamingAppInfo
                holder.bindSamsungApp(app)
            } else if (holder is AppInfoViewHolder){
                val app =apps[position] as AppInfo
                holder.bindAppInfo(app)
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * The viewType parameter is not read: getItemViewType is not overridden, so it is always 0,
     * and the choice comes from the constructor field instead; any id other than installed_app or
     * image_card2 gives a SamsungAppViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (this.viewType == R.layout.installed_app) {
            val binding = InstalledAppBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return InstalledAppViewHolder(binding)
        }else if (this.viewType == R.layout.image_card2) {
            val binding = ImageCardBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AppInfoViewHolder(binding)
        }else {
            val binding = CardImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SamsungAppViewHolder(binding)
        }
    }

    inner class InstalledAppViewHolder(private val binding: InstalledAppBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindInstalledApp(app: InstalledApp) {
            binding.iconView.setBackgroundResource(app.iconRes)
            binding.iconView.setImageBitmap(app.iconBitmap)
            // With no subtitle the title view is hidden and the title goes into the subtitle view,
            // so a one-line row still shows its name; the other branch sets VISIBLE again because
            // a recycled row may have been hidden.
            if (app.subtitle.isEmpty()){
                binding.textTitle.visibility=View.GONE
                binding.textSubtitle.text = app.title
            }else {
                binding.textTitle.visibility=View.VISIBLE
                binding.textTitle.text = app.title
                binding.textSubtitle.text = app.subtitle
            }


            binding.root.setOnClickListener { view ->
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                itemClick.onAppClick(app.appId)
            }

        }
    }

    inner class AppInfoViewHolder(private val binding: ImageCardBinding2) : RecyclerView.ViewHolder(
        binding.root) {
        fun bindAppInfo(app: AppInfo) {
            DebugLog.log("LGAppViewHolder handleAppIconLoadedState :iconBitmap " + app.iconUrl
            )
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and the catch then paints the card white; the same happens if ImageLoader.load
                // throws, since both calls share the try.
                ImageLoader.load(app.iconUrl,binding.ivApp )
                binding.cardView.setCardBackgroundColor(Color.parseColor(app.iconBgColor))
            }catch (ex:java.lang.Exception){
                ex.printStackTrace()
                binding.cardView.setCardBackgroundColor(Color.WHITE)
            }

            binding.root.setOnClickListener { view ->
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                itemClick.onAppClick(app.id)
            }
        }
    }

    inner class SamsungAppViewHolder(private val binding: CardImageBinding) : RecyclerView.ViewHolder(
        binding.root) {


        @SuppressLint("NotifyDataSetChanged")
        fun bindSamsungApp(app: StreamingAppInfo) {
            DebugLog.log("SamsungAppViewHolder handleAppIconLoadedState :iconBitmap "
            )
            // The icon comes from a bundled drawable resource, and the name also serves as the
            // content description for accessibility.
            binding.imageIcon.setImageResource(app.iconRes)
            binding.imageIcon.contentDescription = app.name
            binding.appName.text = app.name
            binding.root.setOnClickListener { view ->
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                itemClick.onAppClick(app.url)
            }
        }
    }

}
