/*
 * Answers Bluetooth questions for callers: whether the connect permission for the running API
 * level is granted, whether an adapter exists, and whether it is switched on. Each call reads
 * system state afresh and keeps nothing between calls.
 */
package ixnono

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object BluetoothUtils {
    fun hasConnectPermission(context: Context): Boolean {
        // From API 31 (S) the runtime BLUETOOTH_CONNECT permission governs connections; older
        // releases check the install-time BLUETOOTH permission instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isBluetoothEnabled(): Boolean {
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        return adapter != null && adapter.isEnabled
    }

    fun isBluetoothEnabled(context: Context): Boolean {
        // The adapter of the context's BluetoothManager, falling back to the default one.
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter: BluetoothAdapter? = manager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
        return try {
            adapter != null && adapter.isEnabled
        } catch (e: SecurityException) {
            false
        }
    }

    fun isBluetoothAvailable(): Boolean {
        // The default adapter is null when the device does not support Bluetooth.
        return BluetoothAdapter.getDefaultAdapter() != null
    }
}
