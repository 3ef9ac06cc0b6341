package app.concurrency;

import app.functions.ActionCallback;

/**
 * An ActionCallback that also answers a yes/no test on one value.
 */
public interface Predicate extends ActionCallback {
    boolean test(Object obj);
}
