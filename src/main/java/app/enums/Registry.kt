package app.enums

/**
 * The entries of an enum class, in declaration order, as a read-only list.
 */
interface Registry : List<Enum<*>>
