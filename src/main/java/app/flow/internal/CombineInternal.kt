package app.flow.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll

/**
 * Collects all flows at once and, each time one of them emits, calls transform with the latest
 * value of every flow (once each has emitted), emitting into collector. The library builds the
 * arrays itself, so arrayFactory is not asked.
 */
suspend inline fun <R, reified T> combineInternal(
    collector: FlowCollector<R>,
    flows: Array<out Flow<T>>,
    noinline arrayFactory: () -> Array<T?>?,
    crossinline transform: suspend FlowCollector<R>.(Array<T>) -> Unit
) = collector.emitAll(combineTransform(flows.asIterable()) { args -> transform(args) })
