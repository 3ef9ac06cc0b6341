package app.concurrency;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * Each method turns its Function0 or Function1 arguments into one of this package's
 * interfaces.
 */
public interface Dispatcher {
    Object execute(Function0 js);
    Transform transformer();
    Sink sink(Function1 callback);
    Check check(Function0 predicate, Object obj);
    Lock2 provider();
    Predicate predicate(Function1 predicate);
    Task2 task(Function0 task);
    Check checkAll(Function0 checks);
    Check transform(Function0 fn, Function1 on, Function1 callback);
}
