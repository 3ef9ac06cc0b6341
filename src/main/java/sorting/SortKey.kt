package sorting

/** The key SortableItems are ordered by. */
interface SortKey : Comparable<SortKey>
