package model

/**
 * One entry of the generic streaming app grid: its name, icon, the URL that opens it and, for
 * apps that have one, its package name.
 */
data class StreamingAppInfo(
    val name: String,
    val iconRes: Int,
    val url: String,
    val packageName: String = ""
)
