package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The one wait dialog of the connection screens. toggle(activity, true) puts it up and
 * toggle(activity, false) takes it down. A shown loader still up after timeoutMs closes itself and
 * runs that call's onComplete; taking it down runs the hiding call's onComplete at once.
 * onShown gets the dialog, or null when the activity is finishing.
 */
object ProgressLoader {

    private const val DEFAULT_TIMEOUT_MS = 20_000L

    private var dialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())
    private var timeout: Runnable? = null

    fun toggle(
        activity: Activity,
        show: Boolean,
        cancelable: Boolean = false,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        onShown: (Dialog?) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        timeout?.let { handler.removeCallbacks(it) }
        timeout = null
        if (!show) {
            dismiss()
            onComplete()
            return
        }
        if (activity.isFinishing) {
            onShown(null)
            return
        }
        val current = dialog
        val shown = if (current != null && current.isShowing && current.ownerActivity == activity) {
            current
        } else {
            dismiss()
            create(activity, cancelable).also {
                dialog = it
                it.show()
            }
        }
        val onTimeout = Runnable {
            timeout = null
            if (dialog === shown) {
                dismiss()
                onComplete()
            }
        }
        timeout = onTimeout
        handler.postDelayed(onTimeout, timeoutMs)
        onShown(shown)
    }

    private fun create(activity: Activity, cancelable: Boolean): Dialog {
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val frame = FrameLayout(activity)
        frame.setPadding(padding, padding, padding, padding)
        frame.addView(
            ProgressBar(activity),
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        val created = AlertDialog.Builder(activity).setView(frame).create()
        created.setOwnerActivity(activity)
        created.setCancelable(cancelable)
        created.setCanceledOnTouchOutside(cancelable)
        created.setOnDismissListener { if (dialog === created) dialog = null }
        return created
    }

    private fun dismiss() {
        val current = dialog ?: return
        dialog = null
        try {
            current.dismiss()
        } catch (e: Exception) {
        }
    }
}
