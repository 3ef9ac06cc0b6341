package app.scheduler

import D0.F_2
import E0.K_2
import E0.y_2
import java.util.concurrent.TimeUnit

class TokenScheduler
@JvmOverloads
constructor(
    private val runnableScheduler: F_2,
    private val launcher: K_2,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
  private val lock = Any()
  private val pending = mutableMapOf<y_2, Runnable>()

  fun schedule(token: y_2) {
    val runnable =
        Runnable {
          launcher.e(token, 3)
        }

    // Stored before posting, so a cancel right after schedule still finds the runnable.
    synchronized(lock) { pending[token] = runnable }

    runnableScheduler.b(delayMillis, runnable)
  }

  fun cancel(token: y_2) {
    val runnable = synchronized(lock) { pending.remove(token) } ?: return
    runnableScheduler.a(runnable)
  }
}
