/*
 * Builds combined flows from two to five source flows. Each function returns a cold Flow whose
 * collect packs the sources into an array in parameter order, receiver first, and passes it to
 * combineInternal with a supplier that yields null. The block given to combineInternal casts each
 * array element back to its type by index and emits the transform's result to the collector. The
 * order in arrayOf must therefore match the index used in each cast.
 */
package app.flow

import app.flow.internal.combineInternal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns a lambda that yields null on every call; each collect creates a fresh one for
 * combineInternal.
 */
private fun <T> defaultSupplier(): () -> T? = { null }

/**
 * Delegates to combineTwo with the first flow as receiver, so flow fills index 0 and flow2 fills
 * index 1.
 */
public fun <T1, T2, R> combineFlows(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = flow.combineTwo(flow2, transform)

public fun <T1, T2, R> Flow<T1>.combineTwo(
    flow: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = object : Flow<R> {
    // Nothing runs until collect is called, and every collection calls combineInternal again from
    // the start.
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(collector, arrayOf(this@combineTwo, flow), defaultSupplier()) { args ->
            emit(transform(args[0] as T1, args[1] as T2))
        }
    }
}

public fun <T1, T2, T3, R> Flow<T1>.combineThree(
    flow: Flow<T2>,
    flow2: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(collector, arrayOf(this@combineThree, flow, flow2), defaultSupplier()) { args ->
            emit(transform(args[0] as T1, args[1] as T2, args[2] as T3))
        }
    }
}

public fun <T1, T2, T3, T4, R> Flow<T1>.combineFour(
    flow: Flow<T2>,
    flow2: Flow<T3>,
    flow3: Flow<T4>,
    transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(collector, arrayOf(this@combineFour, flow, flow2, flow3), defaultSupplier()) { args ->
            emit(transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4))
        }
    }
}

public fun <T1, T2, T3, T4, T5, R> Flow<T1>.combineFive(
    flow: Flow<T2>,
    flow2: Flow<T3>,
    flow3: Flow<T4>,
    flow4: Flow<T5>,
    transform: suspend (T1, T2, T3, T4, T5) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(collector, arrayOf(this@combineFive, flow, flow2, flow3, flow4), defaultSupplier()) { args ->
            emit(transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5))
        }
    }
}
