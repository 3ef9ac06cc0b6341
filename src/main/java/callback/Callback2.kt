package callback

/**
 * What a Samsung TV connection reports while it is set up: the socket is connecting, the
 * handshake went out (the TV now asks its user to allow the phone), the TV refused or accepted the
 * phone, or the connection failed.
 */
interface Callback2 {
    fun onConnecting()

    fun onHandshake(sent: Boolean)

    fun onUnauthorized(denied: Boolean)

    fun onConnected()

    fun onConnectionFailed()
}
