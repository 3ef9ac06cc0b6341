/*
 * Declares a lock and unlock pair, and through the shared FACTORY builds DelegatingLock objects
 * from a block and a callback.
 */
package app.concurrency;

import kotlin.jvm.functions.Function1;

public interface Lock3 {
    Factory FACTORY = Factory.factory;

    public static final class Factory {
        /**
         * The private constructor keeps this static instance the only Factory, which FACTORY
         * exposes.
         */
        static final Factory factory = new Factory();

        private Factory() {}

        /**
         * Never returns null: a null block or callback yields a plain DelegatingLock.
         */
        public final DelegatingLock create(final Runnable block, final Function1 callback) {
            if (block == null || callback == null) {
                return new DelegatingLock();
            }
            // Only when both arguments are present is a TimeoutLock built, returned under its
            // DelegatingLock type.
            final TimeoutLock timeoutLock = new TimeoutLock(block, callback);
            return timeoutLock;
        }
    }

    void lock();
    void unlock();
}
