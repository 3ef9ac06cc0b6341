package app.concurrency;

import kotlin.jvm.functions.Function1;

/**
 * A Function1 that also answers a yes/no test on one value.
 */
public interface Predicate extends Function1 {
    boolean test(Object obj);
}
