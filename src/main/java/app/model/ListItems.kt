package app.model

/**
 * The picture links of the troubleshooting pages, one list per page group, in step order. A group
 * with no known links is null.
 */
class ListItems(
    private val first: List<String>? = null,
    private val second: List<String>? = null,
    private val third: List<String>? = null,
    private val fourth: List<String>? = null,
    private val fifth: List<String>? = null
) {
    fun firstGroup(): List<String>? = first

    fun secondGroup(): List<String>? = second

    fun thirdGroup(): List<String>? = third

    fun fourthGroup(): List<String>? = fourth

    fun fifthGroup(): List<String>? = fifth
}
