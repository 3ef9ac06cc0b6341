package app.model

/**
 * One troubleshooting step: its text ([domain]) and the link of its picture ([link]). [group] is
 * unused by the list and left empty by its builders.
 */
data class TroubleshootModel(
    val group: String,
    val domain: String,
    val link: String
)
