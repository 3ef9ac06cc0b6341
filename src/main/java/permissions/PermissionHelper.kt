package permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * The Bluetooth remote's permissions: on Android 12 and later connecting and scanning
 * (BLUETOOTH_CONNECT, BLUETOOTH_SCAN); before that, scanning for devices needs the location
 * permission. Permissions already held are not asked for again, and the answer then comes at once.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    fun bluetoothPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    fun hasBluetoothPermission(): Boolean = bluetoothPermissions().all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /** onResult gets true when every Bluetooth permission is held afterwards. */
    fun requestBluetoothPermission(onResult: (Boolean) -> Unit) {
        val missing = bluetoothPermissions().filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onResult(true)
            return
        }
        val fragment = PermissionRequestFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.onDone = { denied -> onResult(denied.isEmpty()) }
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** Opens this app's page in the system settings, where permissions can be turned on. */
    fun openAppSettings(requestCode: Int) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
        }
    }

    /** Reads a permission result: all granted (and at least one answer) or not. */
    fun handleResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        onAllGranted: () -> Unit,
        onAnyDenied: () -> Unit
    ) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onAllGranted()
        } else {
            onAnyDenied()
        }
    }

    private companion object {
        const val TAG = "PermissionHelper"
    }
}
