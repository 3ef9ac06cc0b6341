package bridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState

/**
 * Hands the web-cast service's state to the screen, and remembers whether the screen-capture prompt
 * is already on show, so it is asked for once per request of the service.
 */
object ServiceBridge {
    private val states = MutableSharedFlow<CastState>(extraBufferCapacity = 16)

    @Volatile
    private var permissionRequested = false

    fun mutableFlow(): MutableSharedFlow<CastState> = states

    fun stateFlow(): Flow<CastState> = states.asSharedFlow()

    fun isPermissionRequested(): Boolean = permissionRequested

    fun setPermissionRequested(requested: Boolean) {
        permissionRequested = requested
    }
}
