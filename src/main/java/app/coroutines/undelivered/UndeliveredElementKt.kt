/*
 * Runs an undelivered-element handler on a value and routes any failure it throws, wrapped in
 * UndeliveredElementException, to the coroutine context's exception handling. The file-level
 * suppressions and opt-in let it reach kotlinx.coroutines internals such as
 * handleCoroutineException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines.undelivered

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

internal fun <E> bindUndeliveredHandler(
    handler: (E) -> Unit,
    value: E,
    context: CoroutineContext
) : (Throwable) -> Unit {
    // The returned lambda ignores the cause it receives and only replays the captured handler,
    // value and context.
    return { cause: Throwable -> reportUndelivered(handler, value, context) }
}

internal fun <E> reportUndelivered(handler: (E) -> Unit, value: E,
                                   context: CoroutineContext) {
    val undeliveredException = invokeHandler(handler, value)
    if (undeliveredException != null) handleCoroutineException(context, undeliveredException)
}

internal fun <E> invokeHandler(
    handler: (E) -> Unit,
    value: E,
    prev: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        handler(value)
    } catch (cause: Throwable) {
        // A new exception wraps the failure unless prev exists with another cause,
        // in which case the failure is added to prev as suppressed
        return if (prev == null || prev!!.cause === cause)
            UndeliveredElementException("Exception in undelivered element handler for $value", cause)
        else prev.apply { addSuppressed(cause) }
    }
    // Reached only when the handler succeeds, so an earlier exception passes through unchanged.
    return prev
}
