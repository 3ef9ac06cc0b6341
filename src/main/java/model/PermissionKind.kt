package model

/**
 * What a PermissionDialog asks the user about.
 */
enum class PermissionKind {
    /** The phone is on mobile data, not on the TV's Wi-Fi. */
    DataPackage
}
