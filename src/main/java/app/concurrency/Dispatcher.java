package app.concurrency;

import app.functions.ActionCallback;
import app.functions.Function0;

/**
 * Each method turns its Function0 or ActionCallback arguments into one of this package's
 * interfaces.
 */
public interface Dispatcher {
    Object execute(Function0 js);
    Transform transformer();
    Sink sink(ActionCallback callback);
    Check check(Function0 predicate, Object obj);
    Lock2 provider();
    Predicate predicate(ActionCallback predicate);
    Task2 task(Function0 task);
    Check checkAll(Function0 checks);
    Check transform(Function0 fn, ActionCallback on, ActionCallback callback);
}
