/*
 * Shows a confirmation popup built from a ListItemBinding2 view. show() creates the AlertDialog,
 * logs a tag event, displays it and sizes its window, then wires two clicks: the icon only closes
 * it, while the title closes it and reports true, so the callback never gets false. getDialog()
 * returns the latest dialog, or null before show().
 */
package app.dialog2

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import app.analytics2.AnalyticsEvents
import app.binding.ListItemBinding2

class ConfirmDialog(activity: Activity) {

    private val activity = activity
    private var dialog: AlertDialog? = null

    fun show(onCallBack: (Boolean) -> Unit) {
        val builder = AlertDialog.Builder(activity)

        val binding = ListItemBinding2.inflate(activity.layoutInflater)
        builder.setView(binding.root)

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
            // Width is 90% of the screen width, truncated, e.g. a 1080 px screen gives 972 px.
            params!!.width = (deviceWidth * 0.9).toInt()
            it.window?.attributes = params
            it.window?.setGravity(Gravity.CENTER)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.icon.setOnClickListener {
            dialog?.dismiss()
        }
        binding.title.setOnClickListener {
            dialog?.dismiss()
            onCallBack(true)
        }
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }
}
