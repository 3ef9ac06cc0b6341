/*
 * Asks whether to remove a named device, using one of two inflated layouts. show() builds and
 * displays the AlertDialog, sizes its window, fills the title with the device name and binds the
 * positive and negative buttons; the callback fires only with true, from the positive button. Each
 * show() replaces the stored dialog that getDialog() returns.
 */
package app.dialog2

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.analytics2.AnalyticsEvents

class DeviceNameDialog(activity: Activity) {

    private val activity = activity
    private var dialog: AlertDialog? = null

    fun show(nameOfDevice: String, alternate: Boolean = false, onCallBack: (Boolean) -> Unit) {

        val builder = AlertDialog.Builder(activity)
        // alternate picks query_dialog_alt; both layouts are searched by the same view ids below,
        // and any view not found is skipped by the null-safe calls.
        val customLayout = if (alternate) {
            activity.layoutInflater.inflate(R.layout.query_dialog_alt, null)
        } else {
            activity.layoutInflater.inflate(R.layout.query_dialog, null)
        }

        builder.setView(customLayout)

        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(true)
        AnalyticsEvents.registerTagEvent("DisconnectConfirm_Dialog")
        dialog?.let {
            if (!activity.isFinishing) {
                it.show()
            }

            val displayMetrics = activity.resources.displayMetrics
            val deviceWidth = displayMetrics.widthPixels
            val params = it.window?.attributes
            params!!.width = (deviceWidth * 0.9).toInt()
            it.window?.attributes = params
            it.window?.setGravity(Gravity.CENTER)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        var title: TextView? = customLayout?.findViewById(R.id.title)
        // With the name TV, the text is the remove string, a space, TV, a period and space, a line
        // break, then the settings warning string.
        title?.text = activity.getString(R.string.remove) + " " + nameOfDevice + ". " + "\n" + activity.getString(
            R.string.all_your_settings_stored_will_be_lost
        )

        var remove: AppCompatButton? = customLayout?.findViewById(R.id.positive_btn)
        remove?.setOnClickListener {
            onCallBack(true)
            dialog?.dismiss()
        }
        var cancel: AppCompatButton? = customLayout?.findViewById(R.id.negative_btn)
        cancel?.setOnClickListener { dialog?.dismiss() }

    }

    fun getDialog(): AlertDialog? {
        return dialog
    }
}
