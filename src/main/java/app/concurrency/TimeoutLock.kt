/*
 * Acquires the wrapped lock by polling it in 50 ms waits. Between waits it runs a cancellation
 * check, and it hands interruptions to a handler instead of throwing them.
 */
package app.concurrency

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class TimeoutLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit,
) : DelegatingLock(lock) {
    constructor(checkCancelled: Runnable, interruptedExceptionHandler: (InterruptedException) -> Unit) : this(
        ReentrantLock(),
        checkCancelled,
        interruptedExceptionHandler
    )

    /**
     * Tries to acquire the lock every 50ms.
     */
    override fun lock() {
        try {
            // tryLock gives false after 50 ms without the lock, so checkCancelled runs about every
            // 50 ms while the lock is contended and can end the loop only by throwing.
            while (!getLock.tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            // After an interrupt, lock() returns without holding the lock.
            interruptedExceptionHandler(e)
        }
    }
}
