/*
 * Shows ListItem entries as image cards, diffing updates through ListAdapter so that only changed
 * rows rebind. App items get their small icon art loaded by Glide and their name set as the
 * content description. Every item passes itself to the ClickListener when tapped.
 */
package app.remote.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.firetv.App
import app.firetv.ListItem
import com.bumptech.glide.Glide

class ItemAdapter(private val itemClick: ClickListener) :
    ListAdapter<ListItem, ItemAdapter.ItemViewHolder>(ItemDiffCallback()) {

    inner class ItemViewHolder(private val adapter: ItemAdapter, val mBinding: CardImageBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = CardImageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) = try {
        val binding = holder.mBinding
        // Reads by adapterPosition. If that is -1 (NO_POSITION), getItem throws and the catch
        // below only prints the trace, leaving the row as it was.
        getItem(holder.adapterPosition)!!.run {
            if (this is App) {
                Glide.with(binding.imageIcon).load(iconArtSmallUri).into(binding.imageIcon)
                binding.imageIcon.contentDescription = name
            }
            binding.root.setOnClickListener { itemClick.onItemClick(this) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // sameContent decides whether two entries are the same item. Full equality then
            // decides whether a matching item needs rebinding.
            return oldItem.sameContent(newItem)
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }
    }

    interface ClickListener {
        fun onItemClick(item: ListItem)
    }
}
