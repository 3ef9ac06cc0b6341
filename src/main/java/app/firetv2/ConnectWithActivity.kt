/*
 * Chooses between reconnecting a recent remote and connecting a new TV by the manager's
 * isFromRecent flag, passing the activity and callbacks through unchanged.
 */
package app.firetv2

import app.callbacks.CastingCallbacks
import android.app.Activity

class ConnectWithActivity(
    private val manager: RemoteConnectionManager,
    private val activity: Activity,
    private val callbacks: CastingCallbacks
) {
    suspend operator fun invoke() {
        if (manager.isFromRecent) {
            manager.connectRecentRemote(activity, callbacks)
        } else {
            manager.connectNewTv(activity, manager.getConnectedDevice(), callbacks)
        }
    }
}
