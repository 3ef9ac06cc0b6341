/*
 * Marks a Function0 that also answers a boolean check(), which Dispatcher returns.
 */
package app.concurrency;

import kotlin.jvm.functions.Function0;

public interface Check extends Function0 {
    boolean check();
}
