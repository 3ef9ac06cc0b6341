package model

/**
 * One tab: its label and the value the tab's list is filtered by.
 */
data class TabItemData(
    val title: String,
    val value: Any
)
