package compat

/**
 * What the platform offers to Kotlin code; this base reaches Throwable.addSuppressed by
 * reflection, for platforms that may lack it.
 */
abstract class PlatformImplementations {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
    }
}
