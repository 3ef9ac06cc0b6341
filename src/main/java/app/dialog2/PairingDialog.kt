/*
 * Keeps at most one pairing dialog app-wide in the shared dialog field. show either takes it down
 * or builds a fresh one; only a dialog that is still showing for the same activity is kept. The
 * dismiss listener clears the field only while it still holds that very dialog, so a late dismiss
 * of an older dialog cannot drop a newer one.
 */
package app.dialog2

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import app.binding.AnimatedFrameBinding
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The "pairing with your TV" wait dialog of the Bluetooth remote. show(activity, true) puts it up
 * (once; a second call leaves the showing one), show(activity, false) takes it down.
 */
object PairingDialog {

    private var dialog: AlertDialog? = null

    fun show(activity: Activity, show: Boolean, cancelable: Boolean = true) {
        if (!show) {
            dismiss()
            return
        }
        val current = dialog
        // A dialog owned by another activity, or one no longer showing, is replaced rather than
        // kept.
        if (current != null && current.isShowing && current.ownerActivity == activity) return
        dismiss()
        if (activity.isFinishing) return

        val binding = AnimatedFrameBinding.inflate(activity.layoutInflater)
        binding.textPrimary.setText(R.string.pairing_title)
        binding.textSecondary.setText(R.string.pairing_message)
        val created = AlertDialog.Builder(activity).setView(binding.root).create()
        created.setOwnerActivity(activity)
        created.setCancelable(cancelable)
        created.setCanceledOnTouchOutside(cancelable)
        created.setOnDismissListener { if (dialog === created) dialog = null }
        dialog = created
        created.show()
        created.window?.let {
            val params = it.attributes
            // Ninety percent of the screen width, e.g. 1080 px gives 972 px.
            params.width = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
            it.attributes = params
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun dismiss() {
        val current = dialog ?: return
        // The field is cleared first, so this dialog's dismiss listener finds nothing to clear.
        dialog = null
        try {
            current.dismiss()
        } catch (e: Exception) {
        }
    }
}
