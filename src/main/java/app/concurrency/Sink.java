package app.concurrency;

import kotlin.jvm.functions.Function1;

/**
 * Adds nothing to Function1; it gives Dispatcher.sink its own return type.
 */
public interface Sink extends Function1 {
}
