package app.dialog2

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The "allow on your TV" prompt shown while a Samsung TV waits for the user to accept this phone
 * on the TV screen. OK reports true; closing reports false. The TV's answer arrives through the
 * connection callbacks, not through this dialog.
 */
class TvAuthDialog(private val activity: Activity) {

    var dialog: AlertDialog? = null
        private set

    /**
     * Returns the shown dialog, or null when the activity is finishing. attempt is the number of
     * earlier prompts for the same connection; 0 for the first.
     */
    fun show(attempt: Int = 0, onResult: (Boolean) -> Unit = {}): AlertDialog? {
        if (activity.isFinishing) return null
        AnalyticsEvents.registerTagEvent("TvAuthDialog_Shown_$attempt")
        dialog = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.samsung_auth_title)
            .setMessage(R.string.samsung_auth_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onResult(true) }
            .setOnCancelListener { onResult(false) }
            .create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        return dialog
    }
}
