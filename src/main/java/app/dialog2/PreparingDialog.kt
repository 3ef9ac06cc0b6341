package app.dialog2

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Loader shown while the chosen IR remote is prepared. It cannot be cancelled; the caller gets the
 * dialog through the callback and dismisses it when the remote is ready.
 */
class PreparingDialog(private val activity: Activity) {

    fun show(callback: (AlertDialog) -> Unit) {
        try {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_purchase, null)
            val alertDialog = AlertDialog.Builder(activity, R.style.MyLoaderDialogTheme)
                .setView(view)
                .setCancelable(false)
                .create()
            alertDialog.setCanceledOnTouchOutside(false)

            if (!activity.isFinishing) {
                alertDialog.show()
            }

            alertDialog.window?.let { window ->
                val layoutParams = window.attributes
                // 40% of the screen width, like the ad loader.
                layoutParams.width = (activity.resources.displayMetrics.widthPixels * 0.4).toInt()
                window.attributes = layoutParams
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }

            callback.invoke(alertDialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
