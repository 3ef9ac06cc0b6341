package channellist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import com.bumptech.glide.Glide
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData

/**
 * The channels of an IPTV playlist, in playlist order: logo and name. The screen picks a channel
 * through a touch listener on the list, by the row's position.
 */
class ChannelsAdapter(private val context: Context) :
    RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>() {

    private val channels = ArrayList<ChannelsData>()

    /** Shows the given channels in place of the current ones. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitChannels(list: List<ChannelsData>) {
        channels.clear()
        channels.addAll(list)
        notifyDataSetChanged()
    }

    /** Redraws every row. */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(ItemCardBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.titleText.text = channel.name ?: channel.nameofm3u ?: ""
        holder.binding.subtitleText.text = channel.url ?: ""
        val logo = channel.logo
        if (logo.isNullOrEmpty()) {
            holder.binding.iconImage.visibility = View.INVISIBLE
        } else {
            holder.binding.iconImage.visibility = View.VISIBLE
            Glide.with(context).load(logo).into(holder.binding.iconImage)
        }
    }

    override fun getItemCount(): Int = channels.size

    class ChannelViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)
}
