/*
 * Runs a callback with the activity only while the fragment is attached and the activity is
 * neither finishing nor destroyed.
 */
package activityutil

import android.app.Activity
import androidx.fragment.app.Fragment

fun Fragment.runIfAttached(callback: (Activity) -> Unit) {
    if (activity != null && isAdded && !isDetached) {
        activity?.runIfActive { callback.invoke(it) }
    }
}

fun Activity.runIfActive(callback: (Activity) -> Unit) {
    try {
        if (!this.isFinishing && !this.isDestroyed) {
            callback.invoke(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
