package ac

/** Progress of a Fire TV connect, reported by FireTvConnectionManager. */
interface ConnectionListener {
    fun onConnecting()
    fun onConnected()
    fun onPinRequired()
    fun onConnectionFailed()
    fun onDisconnected()
}
