/*
 * Lazily filters a sequence, pulling source elements only when hasNext or next needs them. A
 * one-element lookahead holds the next passing item between calls.
 */
package sequence

import java.util.NoSuchElementException

class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            val iterator = sequence.iterator()
            /**
             * -1 means not yet looked ahead, 1 means pending holds a passing item, and 0 means the
             * source is exhausted.
             */
            var state: Int = -1
            var pending: T? = null

            // Skips elements that fail the predicate until one passes or the sequence ends.
            fun advance() {
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (predicate.invoke(item)) {
                        state = 1
                        pending = item
                        return
                    }
                }
                state = 0
            }

            override fun hasNext(): Boolean {
                // Repeated hasNext calls consume nothing extra, because advance runs only while
                // the state is -1.
                if (state == -1)
                    advance()
                return state == 1
            }

            override fun next(): T {
                if (state == -1)
                    advance()
                if (state == 0)
                    throw NoSuchElementException()
                val result = pending
                pending = null
                // Resetting to -1 makes the next call pull a fresh element. State, not a null
                // check on pending, marks readiness, since T may be nullable.
                state = -1
                @Suppress("UNCHECKED_CAST")
                return result as T
            }
        }
    }
}
