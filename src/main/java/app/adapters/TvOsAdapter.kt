/*
 * Lists a fixed set of four TV platforms for the user to pick from, and the list stays empty until
 * loadItems fills it. Each row shows the platform's name and icon, and the selected row gets a
 * distinct background. A tap clears every selection flag, marks the tapped row, passes its
 * TvPlatform to the listener and redraws, so at most one row is selected at a time.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.ListItemBinding
import app.remote.TvPlatform

/**
 * Displays the list of TV platforms to choose from
 */
class TvOsAdapter(private val onLocSelected: OsSelectedListener) : RecyclerView.Adapter<TvOsAdapter.OsViewHolder>() {

    /**
     * Readable from outside but replaced only by loadItems; selection lives in each item's
     * selected flag.
     */
    var items = ArrayList<OsItem>()
        private set

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OsViewHolder {
        return OsViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: OsViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            with(item) {
                // Visibility and background are reset on every bind because holders are recycled;
                // the selection branch below then sets the final background.
                container.setBackgroundResource(R.drawable.bg_empty)
                container.visibility = View.VISIBLE
                label.visibility = View.VISIBLE
                label.text = this.osName
                icon.setImageResource(this.iconRes)
                if (this.selected) {
                    container.setBackgroundResource(R.drawable.bg_selected_device)
                } else {
                    container.setBackgroundResource(R.drawable.bg_empty)
                }
                // Captures the position at bind time; the full redraw that follows rebinds every
                // row with fresh positions.
                holder.itemView.setOnClickListener {
                    for (i in items) {
                        i.selected = false
                    }
                    items[position].selected = true
                    onLocSelected.onOsSelected(this.wifiDeviceOSType)
                    notifyDataSetChanged()
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Builds a new list in a fixed order, so any earlier selection is lost and no row starts
     * selected.
     */
    fun loadItems(context: Context) {
        items = ArrayList()
        items.add(OsItem(context.getString(R.string.tv_os_android_tv), R.drawable.ic_android_tv, TvPlatform.ANDROID_TV_NEW))
        items.add(OsItem(context.getString(R.string.tv_os_roku_tv), R.drawable.ic_roku_tv, TvPlatform.ROKU_TV))
        items.add(OsItem(context.getString(R.string.tv_os_samsung_tv), R.drawable.ic_samsung_tv, TvPlatform.SAMSUNG_TV))
        items.add(OsItem(context.getString(R.string.tv_os_firestick_tv), R.drawable.ic_firestick_tv, TvPlatform.FIRE_TV))
        notifyDataSetChanged()
    }

    /**
     * selected is mutable and false by default; only the click handler in onBindViewHolder changes
     * it.
     */
    class OsItem(val osName: String, val iconRes: Int, val wifiDeviceOSType: TvPlatform, var selected : Boolean = false)

    interface OsSelectedListener {
        fun onOsSelected(platformType: TvPlatform)
    }

    inner class OsViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
