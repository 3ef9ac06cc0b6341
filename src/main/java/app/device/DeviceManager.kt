package app.device

import android.app.Application
import android.content.Intent
import android.os.Build
import android.provider.Settings

/** This device's settings the app sends the user to, such as its notification settings. */
class DeviceManager(private val application: Application) {

    fun getSettingsIntent(): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", application.packageName, null))
        }
}
