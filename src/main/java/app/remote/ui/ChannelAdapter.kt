/*
 * Shows a Roku device's channels as icons loaded by Glide from the device's ECP icon URL, and
 * passes a tapped channel to the listener. setChannels must run before anything shows, since it
 * stores both the channel list and the device whose host builds each URL. It replaces the whole
 * list and redraws every row.
 */
package app.remote.ui

import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaku.model.Device
import com.jaku.model.Channel
import com.bumptech.glide.Glide
import tv.remote.santacontrol.santatvremote.alltvremote.R

class ChannelAdapter(private val itemClick: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, refilled only in setChannels. The caller's list is copied in, not kept.
     */
    private val channels = ArrayList<Channel>()
    interface ItemClickListener {
        fun onChannelClick(channel: Channel)
    }

    inner class ChannelViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {


    }

    /**
     * Stays null until setChannels runs. buildIconUrl reads its host.
     */
    private var rokuDevice: Device? = null

    private fun onItemClick(position: Int, view: View) {
        // Gives a key-like haptic pulse before the listener is told.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val model = channels[position]
        itemClick.onChannelClick(model)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the application context, so the Glide request is not tied to an activity. The icon
        // is looked up by holder.adapterPosition, while the click handler keeps the position given
        // to this bind.
        Glide.with(holder.itemView.context.applicationContext)
            .load(
                Uri.parse(
                    buildIconUrl(channels[holder.adapterPosition].id)
                )
            )
            .into(holder.itemView.findViewById<ImageView>(R.id.thumbnail)!!)
        holder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }

    /**
     * The channel's icon on the Roku's ECP port: the device's host is its address, so id 12 gives
     * "http://<address>:8060/query/icon/12". If no device has been set, the address is the text
     * "null".
     */
    fun buildIconUrl(channelId: String): String {
        return try {
            "http://${rokuDevice?.host}:8060/query/icon/$channelId"
        } catch (e: Exception) {
            ""
        }
    }

    fun setChannels(mList: ArrayList<Channel>, rokuDevice: Device) {
        this.rokuDevice = rokuDevice
        channels.clear()
        channels.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_roku_channel, parent, false)
        return ChannelViewHolder(view)
    }
}
