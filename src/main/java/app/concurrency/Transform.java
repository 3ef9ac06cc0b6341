/*
 * Declares apply, which takes a value and a Function0; Dispatcher.transformer returns one.
 */
package app.concurrency;

import kotlin.jvm.functions.Function0;

public interface Transform {
    Object apply(Object obj, Function0 function0);
}
