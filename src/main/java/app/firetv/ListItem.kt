package app.firetv

/**
 * One row of the Fire TV app grid.
 */
open class ListItem {
    /**
     * Whether this row and [other] stand for the same entry; by default only the same instance does.
     */
    open fun sameContent(other: ListItem): Boolean = this === other
}
