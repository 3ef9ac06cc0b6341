/*
 * Schedules a delayed stop for work tied to a StartStopToken. After delayMillis (90 minutes by
 * default), the runnable calls launcher.stopWork with 3, and cancel withdraws it before then.
 */
package app.scheduler

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class TokenScheduler
@JvmOverloads
constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
  private val lock = Any()
  private val pending = mutableMapOf<StartStopToken, Runnable>()

  fun schedule(token: StartStopToken) {
    val runnable =
        Runnable {
          launcher.stopWork(token, 3)
        }

    // Scheduling the same token again replaces its entry, so cancel withdraws only the latest
    // runnable.
    synchronized(lock) { pending[token] = runnable }

    runnableScheduler.scheduleWithDelay(delayMillis, runnable)
  }

  fun cancel(token: StartStopToken) {
    // The runnable is removed under the lock before cancelling, so only one caller gets it; an
    // unknown token just returns.
    val runnable = synchronized(lock) { pending.remove(token) } ?: return
    runnableScheduler.cancel(runnable)
  }
}
