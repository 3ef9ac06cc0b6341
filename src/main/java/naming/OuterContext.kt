package naming

/**
 * The name of a function or property in a scope; two names are equal when their text is.
 */
data class OuterContext(val name: String) {
    override fun toString(): String = name
}
