package app.dialog2

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import app.remote.Transmitter
import entities.CastSession
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Asks before a saved remote is removed from the recent list. Only "Remove" calls back, with
 * whether the remote is an IR one; cancelling leaves the remote in place.
 */
class DeleteTvDialog(private val activity: Activity) {

    var dialog: AlertDialog? = null
        private set

    /** Returns the shown dialog, or null when the activity is finishing. */
    fun show(device: CastSession, onDelete: (isIRType: Boolean) -> Unit): AlertDialog? {
        if (activity.isFinishing) return null
        AnalyticsEvents.registerTagEvent("DeleteTvDialog_Shown")
        val isIRType = Transmitter.fromCode(device.transmitterCode) == Transmitter.IR
        dialog = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.delete_remote_title)
            .setMessage(activity.getString(R.string.delete_remote_message, device.deviceName))
            .setPositiveButton(R.string.remove_remote) { _, _ -> onDelete(isIRType) }
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog?.show()
        return dialog
    }
}
