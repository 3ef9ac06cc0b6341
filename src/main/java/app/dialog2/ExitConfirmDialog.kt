package app.dialog2

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Asks before disconnecting from the TV named deviceName. "Disconnect" reports true; "Cancel" and
 * closing report false.
 */
class ExitConfirmDialog(private val activity: Activity) {

    var dialog: AlertDialog? = null
        private set

    /** cancelable false keeps the dialog up on outside touches and back. */
    fun show(deviceName: String, cancelable: Boolean, onResult: (Boolean) -> Unit) {
        if (activity.isFinishing) return
        AnalyticsEvents.registerTagEvent("DisconnectConfirm_Dialog")
        dialog = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.disconnect_title)
            .setMessage(activity.getString(R.string.disconnect_message, deviceName))
            .setPositiveButton(R.string.disconnect) { _, _ -> onResult(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onResult(false) }
            .setOnCancelListener { onResult(false) }
            .setCancelable(cancelable)
            .create()
        dialog?.show()
    }
}
