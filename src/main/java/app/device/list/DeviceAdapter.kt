/*
 * Shows discovered TV devices in a RecyclerView through a DiffUtil-backed ListAdapter. Lists
 * arrive through setData, or through showLoadingPlaceholders for a loading state. For each row,
 * bindDevice checks whether the device has a usable IP address. If it does, DeviceViewHolder.bind
 * fills in the status and name; if not, it clears the row and shows the shimmer overlay. Clicks
 * pass the device and the holder's position at click time to the DeviceClickListener.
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
import app.binding.FrameItemBinding
import com.connectsdk.device.ConnectableDevice
import app.remote.ui2.DebugLog
import tv.remote.santacontrol.santatvremote.alltvremote.R

class DeviceAdapter(
    private val itemClickListener: DeviceClickListener
) :
    ListAdapter<ConnectableDevice, DeviceAdapter.DeviceViewHolder>(DeviceDiffCallback()) {

    /**
     * Submits an empty list and then six blank devices. Each blank device is drawn as a shimmer
     * row whenever its ipAddress is null or blank, and setData later replaces the whole list.
     */
    fun showLoadingPlaceholders() {
        submitList(emptyList()) // Clear before showing loader
        val loadingItems = List(6) { ConnectableDevice() } // Shimmer items
        Log.d("TAG", "clearListShowLoading:  size : ${loadingItems.size}")

        submitList(loadingItems)
    }


    inner class DeviceViewHolder(private val binding: FrameItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The context and both fonts are resolved once per holder and reused on every bind, so
         * fonts are not reloaded during scrolling.
         */
        private val context = itemView.context
        private val regularTypeface = ResourcesCompat.getFont(context, R.font.manrope_regular)
        private val boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_bold)

        /**
         * Clears the text and sets the icon resource to 0, so a recycled holder never shows the
         * previous device's values under the shimmer overlay.
         */
        private fun resetViews() {
            binding.subtitleView.text = ""
            binding.titleView.text = ""
            binding.iconView.setImageResource(0)
            binding.shimmerItem.root.visibility = View.VISIBLE
        }

        /**
         * Colors the localized string with an HTML font tag; the two trailing line breaks add
         * blank space below the status inside the title view.
         */
        private fun setStatusText(resId: Int, color: String, typeface: Typeface?) {
            binding.titleView.text =
                Html.fromHtml("<font color=\"$color\">${context.getString(resId)}</font><br><br>")
            binding.titleView.setTypeface(typeface, Typeface.BOLD)
        }

        fun bind(device: ConnectableDevice?, isIpAddress: Boolean, position: Int) {
            // A real device row hides the shimmer and fills every field, overwriting anything left
            // from a placeholder that used this holder before.
            if (isIpAddress) {
                binding.shimmerItem.root.visibility = View.GONE
                binding.iconView.setImageResource(R.drawable.logo_group)
                binding.titleView.visibility = View.VISIBLE
                binding.subtitleView.isAllCaps = false
                binding.titleView.setTypeface(regularTypeface, Typeface.BOLD)

                // Connected is checked before connecting, so a device reporting both gets the
                // green text in bold. A device that is neither shows its first service's
                // serviceID, or an empty title.
                when {
                    device?.isConnected == true -> setStatusText(
                        R.string.connected2,
                        "#0bba69",
                        boldTypeface
                    )

                    device?.isConnecting == true -> setStatusText(
                        R.string.connecting,
                        "#0072de",
                        regularTypeface
                    )

                    else -> {
                        val deviceTitle =
                            device?.services?.firstOrNull()?.serviceDescription?.serviceID ?: ""
                        binding.titleView.text = deviceTitle
                    }
                }

                // A null friendlyName gives an empty subtitle rather than the literal text "null".
                binding.subtitleView.text = device?.friendlyName ?: ""

                // adapterPosition is read when the click happens, not at bind time, so it follows
                // any moves since the bind. A null device triggers no callback.
                binding.root.setOnClickListener {
                    device?.let { itemClickListener.onDeviceClick(it, adapterPosition) }
                }

            } else {
                // The click listener is set here too, so a non-null device without an IP address
                // still reports clicks while it shows the shimmer.
                resetViews()
                binding.root.setOnClickListener {
                    device?.let { itemClickListener.onDeviceClick(it, adapterPosition) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself when it lays
        // the row out.
        val binding = FrameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DeviceViewHolder(binding)
    }


    /**
     * A null or empty list submits an empty list, which removes every row, placeholders included.
     * Otherwise ListAdapter diffs the given list against the current one.
     */
    fun setData(devices: ArrayList<ConnectableDevice>?) {
        DebugLog.log("setData:onRoute ${devices?.size}")
        if (!devices.isNullOrEmpty()) {
            this@DeviceAdapter.submitList(devices)

        } else {
            this@DeviceAdapter.submitList(emptyList())
        }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        bindDevice(holder, position)
    }

    private fun bindDevice(holder: DeviceViewHolder, position: Int) {
       try {
           val device: ConnectableDevice? = getItem(position)
           val isIpAddress = device?.ipAddress?.isNullOrBlank() == false
           holder.bind(device, isIpAddress, position)
       } catch (e : Exception){e.printStackTrace()}
    }


    /**
     * Rows count as the same item when lastKnownIPAddress matches, and as unchanged when
     * ConnectableDevice equality holds.
     */
    private class DeviceDiffCallback : DiffUtil.ItemCallback<ConnectableDevice>() {
        override fun areItemsTheSame(
            oldItem: ConnectableDevice, newItem: ConnectableDevice
        ): Boolean {
            return isSameAddress(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: ConnectableDevice, newItem: ConnectableDevice
        ): Boolean {
            return isSameDevice(oldItem, newItem)
        }

        private fun isSameAddress(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
            return oldItem.lastKnownIPAddress == newItem.lastKnownIPAddress
        }

        private fun isSameDevice(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
            return oldItem == newItem
        }

    }


}
