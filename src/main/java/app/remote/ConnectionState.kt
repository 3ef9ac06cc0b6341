package app.remote

/**
 * The Wi-Fi remote's connection state, posted on RemoteConnectionManager's connection LiveData.
 * Reconnect and InterNetCallBack are requests rather than states: the remote screen reconnects
 * when it sees them. IDEAL is the state before any connect attempt.
 */
enum class ConnectionState {
    IDEAL,
    Connecting,
    Connected,
    Disconnected,
    Failied,
    Reconnect,
    InterNetCallBack
}
