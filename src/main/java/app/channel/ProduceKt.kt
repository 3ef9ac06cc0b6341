/*
 * Builds a coroutine-backed channel producer. produceFull creates a Channel with the given
 * capacity and overflow policy, wraps it in a ProducerCoroutine and starts the block on it,
 * returning that coroutine as the receive side. produce is the shorthand that always suspends on
 * overflow and starts normally. Inside the block, awaitClose parks the producer until the channel
 * closes, then runs cleanup.
 */
package app.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow as OverflowPolicy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

/**
 * The suspension resumes only through invokeOnClose, so the producer stays alive until the channel
 * is closed or the coroutine is cancelled.
 */
public suspend fun <E> ProducerScope<E>.awaitClose(block: () -> Unit) {
    // Must be called from the producer's own coroutine, not from a nested one
    if (kotlin.coroutines.coroutineContext[Job] !== this) {
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    }
    // The finally block makes the cleanup run on both a normal close and a cancellation.
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally { block() }
}

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produceFull(context, capacity, OverflowPolicy.SUSPEND, CoroutineStart.DEFAULT, null, block)

public fun <E> CoroutineScope.produceFull(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    // Merges the caller's scope context with the extra context before the coroutine is built.
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    // The coroutine is also passed as the block's receiver, so the ProducerScope is the Job
    // itself, which is what the identity check in awaitClose relies on.
    coroutine.start(start, coroutine, block)
    return coroutine
}
