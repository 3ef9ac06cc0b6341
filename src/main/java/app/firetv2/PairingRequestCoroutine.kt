/*
 * Asks for a pairing secret. Each answer reaches pairingListener through a separate coroutine on
 * the IO dispatcher, not on the calling thread.
 */
package app.firetv2

import app.callbacks.CastingCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun pairingRequest(
    callbacks: CastingCallbacks,
    pairingListener: (Boolean, String) -> Unit
) {
    callbacks.onSecretRequested { isPinCode, enteredCode ->
        CoroutineScope(Dispatchers.IO).launch {
            pairingSecret(pairingListener, isPinCode, enteredCode)
        }
    }
}
