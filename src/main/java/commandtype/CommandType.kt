package commandtype

/**
 * The Roku ECP requests RemoteController sends; the type decides what its result holds.
 */
enum class CommandType {
    query_device_info,
    query_active_app,
    query_icon,
    keypress,
    launch
}
