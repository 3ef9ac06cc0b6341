package app.dialog2

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Shown when a Samsung TV refused this phone: the user declined the prompt on the TV, or the TV
 * blocks new devices. "Troubleshoot" reports true, so the caller can open the help screen;
 * closing reports false.
 */
class DeniedDialog(private val activity: Activity) {

    var dialog: AlertDialog? = null
        private set

    /** Returns the shown dialog, or null when the activity is finishing. */
    fun show(onResult: (openTroubleshoot: Boolean) -> Unit = {}): AlertDialog? {
        if (activity.isFinishing) return null
        AnalyticsEvents.registerTagEvent("DeniedDialog_Shown")
        dialog = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.samsung_denied_title)
            .setMessage(R.string.samsung_denied_message)
            .setPositiveButton(R.string.troubleshoot) { _, _ -> onResult(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onResult(false) }
            .setOnCancelListener { onResult(false) }
            .create()
        dialog?.show()
        return dialog
    }
}
