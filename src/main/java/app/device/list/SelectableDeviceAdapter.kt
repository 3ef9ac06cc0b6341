/*
 * Shows devices as selectable rows in a RecyclerView and forwards clicks to a DeviceClickListener.
 * setDevices keeps its own copy of the last non-empty list, which getSelectedDevices returns, and
 * submits a fresh ArrayList to the ListAdapter. SelectableDiffCallback matches rows by address,
 * name, model and first serviceID. It never reports contents as unchanged, so every row is rebound
 * whenever a list is submitted.
 */
package app.device.list

import app.listener.DeviceClickListener
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.InfoRowBinding
import app.files.disableTemporarily
import com.connectsdk.device.ConnectableDevice

class SelectableDeviceAdapter(
    private val itemClickListener: DeviceClickListener
) : ListAdapter<ConnectableDevice, SelectableDeviceAdapter.SelectableViewHolder>(SelectableDiffCallback()) {

    /**
     * Holds the last non-empty list given to setDevices. A null or empty call clears the rows on
     * screen but leaves this list as it was.
     */
    private val selectedDevices : MutableList<ConnectableDevice> = mutableListOf()



    inner class SelectableViewHolder(private val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context
        // Both fonts are resolved once per holder and reused on every bind instead of being looked
        // up again each time.
        private val regularTypeface = ResourcesCompat.getFont(context, R.font.manrope_regular)
        private val boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_bold)

        // Colors the string through an HTML font tag; the two trailing line breaks leave space
        // below the status text.
        private fun setStatusText(resId: Int, color: String, typeface: Typeface?) {
            binding.title.text =
                Html.fromHtml("<font color=\"$color\">${context.getString(resId)}</font><br><br>")
            binding.title.setTypeface(typeface, Typeface.BOLD)
        }

        // Every view is set on each bind, so a recycled row keeps nothing from an earlier device.
        // The subtitle is shown in capitals, unlike in DeviceAdapter.
        fun bind(device: ConnectableDevice) {

            binding.icon.setImageResource(R.drawable.logo_group)
            binding.subtitle.isAllCaps = true
            binding.subtitle.text = device.friendlyName
            binding.title.visibility = View.VISIBLE
            binding.title.setTypeface(regularTypeface, Typeface.BOLD)

            // Connected takes precedence over connecting. A device in neither state shows its
            // first service's serviceID, or an empty title when there is no service.
            if (device.isConnected) {
                setStatusText(R.string.connected2, "#0bba69", boldTypeface)
            } else if (device.isConnecting) {
                setStatusText(R.string.connecting, "#0072de", regularTypeface)
            } else {
                Log.d("TAG", "onBindViewHolder: ${device.services.firstOrNull()?.serviceDescription?.serviceID}")
                binding.title.text =  device.services.firstOrNull()?.serviceDescription?.serviceID ?: ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val binding = InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectableViewHolder(binding)
    }



    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        bindDevice(holder, position)
    }


    /**
     * Submitting a new ArrayList gives ListAdapter a list instance separate from the caller's
     * list, so the caller cannot change the submitted list afterwards.
     */
    fun setDevices(devices: List<ConnectableDevice>?) {
        Log.d("TAG", "setDataCheckSize: ${devices?.size}")
        if (!devices.isNullOrEmpty()) {
            selectedDevices.clear()
            selectedDevices.addAll(devices)
            this@SelectableDeviceAdapter.submitList(ArrayList(devices))

        } else {
            this@SelectableDeviceAdapter.submitList(emptyList())
        }
    }

    /**
     * Returns the adapter's own list object, so a caller holding it sees the contents replaced on
     * the next non-empty setDevices call.
     */
    fun getSelectedDevices(): List<ConnectableDevice> = selectedDevices

    /**
     * A null item binds nothing and sets no click listener, so a recycled holder keeps its
     * previous listener.
     */
    private fun bindDevice(holder: SelectableViewHolder, position: Int) {
            val device: ConnectableDevice? = getItem(position)
        device?.let {
            holder.bind(it)
            // The click reports the holder's current adapter position, not the position
            // captured at bind time.
            holder.itemView.setOnClickListener {view ->
                view.disableTemporarily()
                // NO_POSITION means the holder has no current adapter position, for example while
                // it is being removed; such a click is dropped.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onDeviceClick(device, currentPosition)
                }
            }
        }
    }





    /**
     * Identity needs four fields to match. For example, a device whose friendlyName changes while
     * its IP address stays the same counts as a different item, and its row is removed and
     * reinserted rather than updated.
     */
    class SelectableDiffCallback : DiffUtil.ItemCallback<ConnectableDevice>() {
        override fun areItemsTheSame(
            oldItem: ConnectableDevice,
            newItem: ConnectableDevice
        ): Boolean {
            // Use unique attributes from ConnectableDevice to compare items
            return isSameDeviceContent(oldItem, newItem)
        }


        override fun areContentsTheSame(
            oldItem: ConnectableDevice,
            newItem: ConnectableDevice
        ): Boolean {
            // The same device object changes its connection state in place, so an unchanged
            // object is no proof of an unchanged row: each new list rebinds it.
            return false
        }


        /**
         * A null services list or a missing serviceID becomes an empty string on both sides, so
         * two devices without services still compare equal on that field.
         */
        private fun isSameDeviceContent(
            oldItem: ConnectableDevice,
            newItem: ConnectableDevice
        ): Boolean {
            // Check if the key identifiers and important attributes are the same
            return oldItem.lastKnownIPAddress == newItem.lastKnownIPAddress &&
                    oldItem.friendlyName == newItem.friendlyName &&
                    oldItem.modelName == newItem.modelName &&
                    (oldItem.services?.firstOrNull()?.serviceDescription?.serviceID ?: "") ==
                    (newItem.services?.firstOrNull()?.serviceDescription?.serviceID ?: "")
        }


        private fun isSameObject(
            oldItem: ConnectableDevice,
            newItem: ConnectableDevice
        ): Boolean {
            return oldItem == newItem
        }

    }
}
