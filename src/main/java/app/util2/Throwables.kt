package app.util2

/**
 * Matches by name up the superclass chain, so subclasses count without the class being on the
 * classpath.
 */
fun Throwable.isProcessCanceledException(): Boolean {
    var c: Class<*>? = javaClass
    while (c != null) {
        if (PROCESS_CANCELED_EXCEPTION_FQ_NAME == c.canonicalName) return true
        c = c.superclass
    }
    return false
}

// Rethrows e unchanged, checked or not; the return type only lets callers write `throw`.
fun rethrowUnchecked(e: Throwable): RuntimeException {
    throw e
}

private const val PROCESS_CANCELED_EXCEPTION_FQ_NAME = "com.intellij.openapi.progress.ProcessCanceledException"
