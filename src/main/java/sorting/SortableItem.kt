package sorting

/**
 * Base type for items ordered by a sort key. With equal keys, a non-primary item
 * is placed after a primary one.
 */
abstract class SortableItem : Comparable<SortableItem> {

    abstract fun getSortKey(): SortKey

    abstract fun isPrimary(): Boolean

    /**
     * A non-primary item compared with a primary one returns 1, the reverse returns -1; every
     * other equal-key pair returns 0.
     */
    open fun compareItems(other: SortableItem): Int {
        // Compare by sort key
        val keyComparison = this.getSortKey().compareTo(other.getSortKey())
        if (keyComparison != 0) return keyComparison

        // With equal keys, a non-primary item goes after a primary one.
        return if (!this.isPrimary() && other.isPrimary()) 1 else if (this.isPrimary() && !other.isPrimary()) -1 else 0
    }

    override fun compareTo(other: SortableItem): Int = compareItems(other)
}
