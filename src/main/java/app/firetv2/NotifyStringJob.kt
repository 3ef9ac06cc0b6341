/*
 * Suspend function object asking the SamsungTvClient singleton, if present, to launch the given
 * app id.
 */
package app.firetv2

import app.link.SamsungTvClient
import kotlinx.coroutines.CoroutineScope

class NotifyStringJob(
    private val appId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SamsungTvClient.getInstance()?.launchApp(appId)
    }
}
