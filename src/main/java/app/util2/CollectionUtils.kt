/*
 * Collection helpers, including hash containers presized from an expected element count.
 */
package app.util2

inline fun <T: Any> MutableCollection<in T>.addIfNotNull(o: T?) {
    if (o != null) {
        add(o)
    }
}

private fun calculateCapacity(expectedSize: Int): Int =
    if (expectedSize < 3) 3 else expectedSize + expectedSize / 3 + 1

fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(first())
        else -> {
            // Lists of two or more are trimmed and returned as the same object, not copied.
            trimToSize()
            this
        }
    }
}

inline fun <T> Iterable<T>.associateWithIndex(): Map<T, Int> {
    val map = LinkedHashMap<T, Int>()
    var idx = 0
    for (e in this) {
        map.put(e, idx++)
    }
    return map
}

fun <K, V> newHashMapWithExpectedSize(expectedSize: Int): HashMap<K, V> = HashMap(calculateCapacity(expectedSize))

fun <T> newHashSetWithExpectedSize(expectedSize: Int): HashSet<T> = HashSet(calculateCapacity(expectedSize))

fun <T> newLinkedHashSetWithExpectedSize(expectedSize: Int): LinkedHashSet<T> =
    LinkedHashSet(calculateCapacity(expectedSize))
