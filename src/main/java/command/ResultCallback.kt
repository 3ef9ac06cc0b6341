package command

import commandtype.CommandType

/**
 * Hears how an ECP request of RemoteController ended.
 */
abstract class ResultCallback {
    abstract fun onSuccess(type: CommandType?, result: CommandResult?)

    abstract fun onError(result: CommandResult?)
}
