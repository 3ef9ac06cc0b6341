package app.coroutines.undelivered

/** Wraps a failure of an undelivered element handler. */
class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)
