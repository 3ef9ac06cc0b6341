/*
 * Runs a callback with the fragment's host activity only while the fragment is added and not
 * detached, passing the final activity check to runIfActive.
 */
package billing

import activityutil.runIfActive
import android.app.Activity
import androidx.fragment.app.Fragment

fun Fragment.runWhenActivityReady(callback: (Activity) -> Unit) {
    if (getActivity() != null && isAdded() && !isDetached) {
        val activity = activity
        if (activity != null) {
            activity.runIfActive { activity2 ->
                invokeCallback( callback, activity2)
            }
        }
    }
}

private fun invokeCallback(callback: (Activity) -> Unit, activity: Activity) {
    callback.invoke(activity)
}
