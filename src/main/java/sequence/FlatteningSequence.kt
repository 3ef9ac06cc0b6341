package sequence

/**
 * Maps each item of sequence with transformer and yields every element of the iterator that
 * toIterator gives for it.
 */
class FlatteningSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val toIterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> = kotlin.sequences.iterator {
        for (item in sequence) yieldAll(toIterator(transformer(item)))
    }
}
