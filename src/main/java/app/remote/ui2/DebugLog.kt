package app.remote.ui2

/**
 * Both methods discard their arguments, but callers still build the tag strings.
 */
object DebugLog {

    fun log(tagName: String) {
        // Intentionally a no-op.
    }

    fun logWithCaption(tagName: String, caption: String) {
        // Intentionally a no-op.
    }
}
