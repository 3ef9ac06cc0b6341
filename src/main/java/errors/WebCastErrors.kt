package errors

/** Screen capture could not start or was refused. */
data class CastError(val reason: String? = null) : AppError()

/** No usable network interface, or the stream server could not open its port. */
data class NetworkError(val reason: String? = null) : AppError()

/** Frames could not be captured or sent. */
data class StreamError(val reason: String? = null) : AppError()

/** Anything else that stopped the web cast. */
data class UnknownError(val reason: String? = null) : AppError()
