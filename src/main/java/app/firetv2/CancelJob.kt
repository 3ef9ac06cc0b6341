/*
 * Suspend function object that only forwards cancellation to the optional callbacks, ignoring the
 * scope.
 */
package app.firetv2

import app.callbacks.CastingCallbacks
import kotlinx.coroutines.CoroutineScope

class CancelJob(
    private val callbacks: CastingCallbacks?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callbacks?.onCancel()
    }
}
