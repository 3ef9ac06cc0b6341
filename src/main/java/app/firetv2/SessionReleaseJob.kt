/*
 * Launches the given channel through the RemoteController singleton when one exists; the passed
 * scope goes unused.
 */
package app.firetv2

import com.jaku.model.Channel
import app.remote2.RemoteController
import kotlinx.coroutines.CoroutineScope

class SessionReleaseJob(
    private val channel: Channel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RemoteController.getInstance()?.launchApp(channel)
    }
}
