/*
 * Merges two separately fed lists, paired devices and scan results, into one RecyclerView list.
 * Each update stores its own list and rebuilds items from both. The two calls may therefore arrive
 * in any order and as often as needed. A row's subtitle is either the paired label or the device
 * address.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MaterialCardBinding
import models.BtDevice
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Bluetooth remote's device list: the paired devices first, then those found nearby that are
 * not paired. A tap hands the device to the listener.
 */
class DeviceListAdapter(private val listener: OnDeviceClickListener) :
    RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    interface OnDeviceClickListener {
        fun onDeviceClick(device: BtDevice)
    }

    private var pairedDevices: List<BtDevice> = emptyList()
    private var foundDevices: List<BtDevice> = emptyList()
    private var items: List<BtDevice> = emptyList()
    private var pairedLabel = ""

    /**
     * Both update methods reload the label from resources, so it is set whichever list arrives
     * first.
     */
    fun updatePairedDevices(context: Context, devices: List<BtDevice>) {
        pairedDevices = devices
        pairedLabel = context.getString(R.string.paired)
        rebuild()
    }

    fun updateDevices(context: Context, devices: List<BtDevice>) {
        foundDevices = devices
        pairedLabel = context.getString(R.string.paired)
        rebuild()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun rebuild() {
        // Devices match by address alone. A scan result whose address is already paired is
        // dropped, so it appears once, in the paired part. Example: paired [A] and found [B, A]
        // give items [A, B]; found [A] alone with no paired list gives [A].
        val pairedAddresses = pairedDevices.map { it.address }.toSet()
        items = pairedDevices + foundDevices.filter { it.address !in pairedAddresses }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(MaterialCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class DeviceViewHolder(private val binding: MaterialCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: BtDevice) {
            binding.titleText.text = device.name
            // This uses the device's own isPaired flag, not which list it came from. A found
            // device flagged as paired still shows the label.
            binding.subtitleText.text = if (device.isPaired) pairedLabel else device.address
            binding.iconImage.setImageResource(R.drawable.button_bt)
            binding.root.setOnClickListener { listener.onDeviceClick(device) }
        }
    }
}
