/*
 * Process-wide record of whether the cast server is running and on which port. Setters are
 * private, so only start and stop change it, and -1 marks no port.
 */
package cast.server

object ServerState {
    @get:Synchronized
    var isRunning: Boolean = false
        private set

    @get:Synchronized
    var port: Int = -1
        private set

    private var serverIp: String? = null

    @Synchronized
    fun start(port: Int, ip: String) {
        this.isRunning = true
        this.port = port
        this.serverIp = ip
    }

    @Synchronized
    fun stop() {
        this.isRunning = false
        this.port = -1
        this.serverIp = null
    }
}
