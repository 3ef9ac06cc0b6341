package app.reporting

import android.app.Application

/**
 * Builds the app's error reporter: an uncaught-exception handler that first hands the exception
 * to the given handler, then to the handler that was there before. EAGER installs it at build().
 */
class ErrorReporterBuilder(private val application: Application) {

    enum class Mode { EAGER, LAZY }

    private var enabled = false
    private var mode = Mode.LAZY
    private var handler: (Exception) -> Unit = {}

    fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

    fun mode(mode: Mode) = apply { this.mode = mode }

    fun exceptionHandler(handler: (Exception) -> Unit) = apply { this.handler = handler }

    fun build(): Thread.UncaughtExceptionHandler {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val reporter = Thread.UncaughtExceptionHandler { thread, throwable ->
            if (enabled) handler(throwable as? Exception ?: RuntimeException(throwable))
            previous?.uncaughtException(thread, throwable)
        }
        if (mode == Mode.EAGER) Thread.setDefaultUncaughtExceptionHandler(reporter)
        return reporter
    }
}
