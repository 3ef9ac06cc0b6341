/*
 * Offers two disconnect confirmation popups that differ only in their inflated layout:
 * InfoPanelBinding for show() and DetailInfoBinding for showAlternate(). Both build an
 * AlertDialog, log the same tag event, display it unless the activity is finishing, stretch its
 * window to 90% of the screen width, and bind iconImage to dismiss and titleText to dismiss then
 * invoke the callback with true. The dialog field holds whichever popup was built last, so calling
 * one method after the other replaces what getDialog() returns.
 */
package app.dialog2

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import app.analytics2.AnalyticsEvents
import app.binding.DetailInfoBinding
import app.binding.InfoPanelBinding

class DisconnectDialog(activity: Activity) {

    private val activity = activity
    private var dialog: AlertDialog? = null

    fun show(onCallBack: (Boolean) -> Unit) {
        val builder = AlertDialog.Builder(activity)
        val binding = InfoPanelBinding.inflate(activity.layoutInflater)
        builder.setView(binding.root)

        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(true)
        AnalyticsEvents.registerTagEvent("DisconnectConfirm_Dialog")
        dialog?.let {
            // When the activity is finishing the dialog is not shown, yet its window is still
            // sized and its listeners are still bound.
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

        binding.iconImage.setOnClickListener {
            dialog?.dismiss()
        }
        binding.titleText.setOnClickListener {
            dialog?.dismiss()
            onCallBack(true)
        }
    }

    fun showAlternate(onCallBack: (Boolean) -> Unit) {
        val builder = AlertDialog.Builder(activity)
        val binding = DetailInfoBinding.inflate(activity.layoutInflater)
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
            // For example, a 720 px wide screen gives a 648 px wide dialog.
            params!!.width = (deviceWidth * 0.9).toInt()
            it.window?.attributes = params
            it.window?.setGravity(Gravity.CENTER)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.iconImage.setOnClickListener {
            dialog?.dismiss()
        }
        // Dismissal is requested before the callback runs.
        binding.titleText.setOnClickListener {
            dialog?.dismiss()
            onCallBack(true)
        }
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }
}
