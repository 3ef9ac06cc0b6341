/*
 * Forwards lock() and unlock() to a wrapped Lock, a new ReentrantLock by default, which subclasses
 * reach through getLock.
 */
package app.concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(private val lock: Lock = ReentrantLock()) : Lock3 {
    /**
     * Exposes the delegate so subclasses can call its other methods, such as tryLock.
     */
    protected val getLock: Lock
        get() = lock

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
