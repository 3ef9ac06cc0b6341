/*
 * Shows a dialog that cannot be cancelled, at 80% of the screen width and centred, with a
 * transparent background. Tapping the root frame or pressing back dismisses it and finishes the
 * calling activity. The callback receives the dialog after setup, even when the activity was
 * finishing and the dialog was not shown.
 */
package app.dialog2

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import app.binding.LottieCardBinding
import tv.remote.santacontrol.santatvremote.alltvremote.R

class IrNotFoundDialog(private val activity: Activity) {

    fun show(callback: (AlertDialog) -> Unit) {
        try {
            val binding = LottieCardBinding.inflate(LayoutInflater.from(activity))
            val dialogBuilder = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            dialogBuilder.setView(binding.getRoot())

            val alertDialog = dialogBuilder.create()

            AnalyticsEvents.registerTagEvent("IRRemoteNotFound_Dialog")

            binding.frameRoot.setOnClickListener(View.OnClickListener { view: View? ->
                onOkClick(
                    alertDialog,
                    this,
                    view
                )
            })

            // With cancel disabled, back would not close the dialog by itself, so the key listener
            // handles back and also finishes the activity.
            alertDialog.setCancelable(false)
            alertDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                onBackKey(
                    alertDialog,
                    this,
                    dialogInterface,
                    keyCode,
                    event
                )
            })

            // Window sizing below runs whether or not the dialog was shown.
            if (!activity.isFinishing()) {
                alertDialog.show()
            }

            val displayWidth: Int = activity.getResources().getDisplayMetrics().widthPixels

            // A null window throws here; the catch swallows it, and the callback is then never
            // invoked.
            val layoutParams = alertDialog.getWindow()!!
                .getAttributes()

            // For example, a 1080 px display gives an 864 px wide dialog.
            layoutParams.width = (displayWidth * 0.8).toInt()

            val window = alertDialog.getWindow()
            if (window != null) {
                window.setAttributes(layoutParams)
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }

            callback.invoke(alertDialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onOkClick(alertDialog: AlertDialog, self: IrNotFoundDialog, view: View?) {
        alertDialog.dismiss()
        self.activity.finish()
    }

    /**
     * Any key other than back returns false, so the dialog's default key handling still runs.
     */
    private fun onBackKey(alertDialog: AlertDialog, self: IrNotFoundDialog, dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            alertDialog.dismiss()
            self.activity.finish()
            return true
        } else {
            return false
        }
    }
}
