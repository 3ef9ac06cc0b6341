package app.dialog2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import model.PermissionKind
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Asks the user about a PermissionKind. onResult gets (false, dialog) once the dialog is up, so the
 * caller can keep it to dismiss later, and (true, dialog) when the user picks the settings choice.
 * The other choice only closes the dialog. iconRes 0 shows no icon.
 */
class PermissionDialog(private val activity: Activity) {

    fun show(kind: PermissionKind, iconRes: Int, onResult: (Boolean, Dialog) -> Unit) {
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
        when (kind) {
            PermissionKind.DataPackage -> builder
                .setTitle(R.string.data_package_title)
                .setMessage(R.string.data_package_message)
        }
        if (iconRes != 0) builder.setIcon(iconRes)
        lateinit var dialog: AlertDialog
        dialog = builder
            .setPositiveButton(R.string.data_package_wifi) { _, _ -> onResult(true, dialog) }
            .setNegativeButton(R.string.data_package_continue) { shown, _ -> shown.dismiss() }
            .create()
        dialog.show()
        onResult(false, dialog)
    }
}
