package cast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Where the web-cast stream is served: the port of its HTTP server. The service publishes the
 * port it bound; until then the default one is given.
 */
class CastService {
    private val port = MutableStateFlow(DEFAULT_PORT)

    /** The stream server's port; the screen shows http://<address>:<port>. */
    fun urlFlow(): Flow<Int> = port.asStateFlow()

    fun setPort(value: Int) {
        port.value = value
    }

    companion object {
        const val DEFAULT_PORT = 8081
    }
}
