package errors

/**
 * An error the cast service reports to the web-cast screen; each subclass names one kind, and the
 * screen shows a message for the kinds it knows.
 */
abstract class AppError
