package models

import android.bluetooth.BluetoothDevice

/**
 * A Bluetooth device in the remote's device list. The name is read once when the entry is made;
 * it is the address when the device gives none.
 */
data class BtDevice(
    val bluetoothDevice: BluetoothDevice,
    val name: String,
    val address: String,
    val isPaired: Boolean
)
