package app.remote

/**
 * How much of the media of one kind the app may read: all of it, only the files the user picked
 * (API 34 partial access), or none.
 */
enum class MediaAccess {
    FULL,
    PARTIAL,
    NONE
}

/** Request code of the permission prompt that extends a partial media selection. */
const val PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED = 134
