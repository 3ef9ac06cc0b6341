/*
 * Shows a two-button confirmation dialog built from DialogOptionBinding, with a checkbox whose
 * state is saved to TinyDB as it changes. show sizes the window to 90% of the screen width and
 * hides the checkbox when showCheckbox is false. Cancel and back only close the dialog; confirm
 * closes it and then reports true to clickHandling.
 */
package app.dialog2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.analytics2.AnalyticsEvents
import app.binding.DialogOptionBinding
import com.notifications.firebase.utils.TinyDB

class AkFloatyDeniedDialog(
    private val activity: Activity,
    private val showCheckbox: Boolean = true
) {
    /**
     * The listeners read this field at click time, so a later show call points them at the newer
     * dialog.
     */
    private var dialog: AlertDialog? = null


    fun show(
        clickHandling: (Boolean, AlertDialog?) -> Unit
    ) {
        try {
            val binding = DialogOptionBinding.inflate(activity.layoutInflater)

            val dialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            dialogBuilder.setView(binding.root)
            dialog = dialogBuilder.create()
            dialog?.setCanceledOnTouchOutside(false)
            AnalyticsEvents.registerTagEvent("AddStreamingFile_Dialog")
            if (!activity.isFinishing) {
                dialog?.show()
            }

            val displayMetrics = activity.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            val params = dialog?.window?.attributes!!
            params.width = (screenWidth * 0.9).toInt()
            dialog?.window?.attributes = params
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setGravity(Gravity.CENTER)


            if (!showCheckbox) {
                binding.checkOption.visibility = View.GONE
            } else {
                binding.checkOption.visibility = View.VISIBLE
            }

            // The value is written on every toggle, so it stays stored even if the user then
            // cancels.
            binding.checkOption.setOnCheckedChangeListener { _, isChecked ->
                TinyDB.getInstance(activity).putBoolean(
                    "isAkCalneDexDenied",
                    isChecked
                )
            }

            binding.buttonCancel.setOnClickListener {
                dialog?.dismiss()
            }

            // The dialog is dismissed before the callback runs, so the callback gets an already
            // dismissed dialog.
            binding.buttonConfirm.setOnClickListener {
                dialog?.dismiss()
                clickHandling.invoke(true, dialog)
            }

            // Returning true on back release consumes the event, so the default handling does not
            // also run. Other keys pass through.
            dialog?.setOnKeyListener { anInterface, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    anInterface.dismiss()
                    true
                } else {
                    false
                }
            }
        } catch (ex: Exception) {
        }
    }

}
