/*
 * Maps each source element through transformer on demand, one call per next; hasNext delegates
 * straight through with no lookahead.
 */
package sequence

class MappingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> {
        // Passes the underlying sequence and transformer rather than this sequence.
        return FlatteningSequence(sequence, transformer, iterator)
    }

    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val iterator = sequence.iterator()

            override fun hasNext() = iterator.hasNext()

            override fun next(): R {
                val item = iterator.next()
                return transformer.invoke(item)
            }
        }
    }
}
