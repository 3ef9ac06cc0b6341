package app.concurrency;

/**
 * The lock a Dispatcher hands out.
 */
public interface Lock2 {
}
