package logformat

/**
 * One log line for a call on the receiver: its class name, the method and, when given, a detail,
 * e.g. "ConnectivityMonitor.onLost: Network: 101".
 */
fun Any.logMessage(method: String, detail: String = ""): String {
    val call = "${javaClass.simpleName}.$method"
    return if (detail.isEmpty()) call else "$call: $detail"
}
