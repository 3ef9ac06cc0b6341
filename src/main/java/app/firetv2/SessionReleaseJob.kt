package app.firetv2

import app.device.RokuChannel
import app.remote2.RemoteController
import kotlinx.coroutines.CoroutineScope

class SessionReleaseJob(
    private val channel: RokuChannel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RemoteController.getInstance()?.launchApp(channel)
    }
}
