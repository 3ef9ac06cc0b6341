package command

/**
 * The outcome of one ECP request: the data read from the answer, or the error that stopped it.
 */
class CommandResult {
    val data: Any?
    val error: Exception?

    constructor(data: Any?) {
        this.data = data
        this.error = null
    }

    constructor(error: Exception) {
        this.data = null
        this.error = error
    }
}
