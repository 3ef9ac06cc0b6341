package app.firetv

/**
 * One app installed on a Fire TV, an entry of the /v1/FireTV/apps answer.
 */
data class App(
    val appId: String? = null,
    val name: String? = null,
    val iconArtSmallUri: String? = null
) : ListItem() {
    override fun sameContent(other: ListItem): Boolean = other is App && other.appId == appId
}
