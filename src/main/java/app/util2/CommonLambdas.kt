/*
 * Holds shared no-op, identity and constant lambdas; the two getters hand out the same instance on
 * every call.
 */
package app.util2

private val IDENTITY: (Any?) -> Any? = { it }

private val ALWAYS_TRUE: (Any?) -> Boolean = { true }

private val RETURN_NULL: (Any?) -> Nothing? = { null }

private val NO_OP_1: (Any?) -> Unit = {}

private val NO_OP_2: (Any?, Any?) -> Unit = { _, _ -> }

private val NO_OP_3: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }

fun getAlwaysTrue(): (Any?) -> Boolean = ALWAYS_TRUE

fun getNoOp3(): (Any?, Any?, Any?) -> Unit = NO_OP_3
