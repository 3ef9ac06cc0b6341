package app.firetv2

import kotlinx.coroutines.Dispatchers
import app.callbacks.CastingCallbacks
import android.content.Context
import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConnectRetryLoop(
    private val context: Context?,
    private val manager: RemoteConnectionManager,
    private val url: String,
    private val callbacks: CastingCallbacks
) {
    suspend operator fun invoke() {
        // Without a context nothing is scheduled and no timeout is reported.
        context ?: return
        // Reset first: a flag left true by an earlier attempt would stop retries on the first
        // tick.
        manager.isSkipAds = false
        // Retries the connection every second for seven seconds until the flag is set
        manager.countDownTimer = object : CountDownTimer(7000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!manager.isSkipAds) {
                    CoroutineScope(Dispatchers.IO).launch {
                        manager.connectWithRemoteStateStatic(context, url, callbacks)
                    }
                } else {
                    // Cancelling here means onFinish never fires, so no timeout is reported.
                    manager.countDownTimer?.cancel()
                    manager.countDownTimer = null
                }
            }

            // Reached only if no tick saw the flag set within seven seconds.
            override fun onFinish() {
                if (!manager.isSkipAds) callbacks.onTimeout()
            }
        }.start() // its first tick, at once, is the first attempt: a second call here raced it
    }
}
