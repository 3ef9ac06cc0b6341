package app.firetv2

import kotlinx.coroutines.Dispatchers
import app.callbacks.CastingCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CallbackRegistration(
    private val callbacks: CastingCallbacks,
    private val callback: (Boolean, String) -> Unit
) {
    operator fun invoke() {
        // Each state change is forwarded to the callback on its own coroutine
        callbacks.onSecretRequested { state, name ->
            CoroutineScope(Dispatchers.IO).launch {
                callback(state, name)
            }
        }
    }
}
