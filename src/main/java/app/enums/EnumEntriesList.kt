package app.enums

import java.io.Serializable

/**
 * Read-only list view over the entries of an enum class.
 */
internal class EnumEntriesList(
    private val entries: Array<out Enum<*>>
) : AbstractList<Enum<*>>(), Registry, Serializable {

    override val size: Int
        get() = entries.size

    // An entry sits at the position given by its ordinal
    override fun contains(element: Enum<*>): Boolean = entries.getOrNull(element.ordinal) === element

    /**
     * Runs in constant time because an entry's ordinal is its index. The identity check returns -1
     * for an enum from another class whose ordinal happens to fit.
     */
    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Entries are unique, so the first and last index always match.
     */
    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)

    /**
     * Checks bounds explicitly so the message reports both the index and the size.
     */
    override fun get(index: Int): Enum<*> {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }
}
