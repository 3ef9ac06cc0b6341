/*
 * Holds saved IPTVFile records for a RecyclerView in exactly the order setItems receives them.
 * Each row shows the name and the last path segment of orignalFilePath. A tap reports the holder's
 * position at tap time.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile

/**
 * The IPTV playlists saved before, newest first: each row shows the playlist name and the name of
 * the file it was copied from. A tap reports the row's position.
 */
class IptvFileAdapter(private val listener: OnItemClickListener) :
    RecyclerView.Adapter<IptvFileAdapter.FileViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val items = ArrayList<IPTVFile>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(files: List<IPTVFile>) {
        // This replaces the list rather than appending to it. The records are copied into items,
        // so later edits to the caller's list show only after another setItems call.
        items.clear()
        items.addAll(files)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = items[position]
        holder.binding.titleText.text = file.iptvName
        // This keeps only what follows the last '/', so "/lists/tv.m3u" shows as "tv.m3u". A path
        // with no slash shows whole.
        holder.binding.subtitleText.text = file.orignalFilePath.substringAfterLast('/')
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not at bind. NO_POSITION means the row is
            // being removed or relaid out, and such taps are dropped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onItemClick(index)
        }
    }

    override fun getItemCount(): Int = items.size

    class FileViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)
}
