/*
 * Adds nothing to Function0; it gives Dispatcher.task its own return type.
 */
package app.concurrency;

import kotlin.jvm.functions.Function0;

public interface Task2 extends Function0 {
}
