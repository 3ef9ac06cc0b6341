package models

/**
 * A folder of local media files, or the combined "All …" entry (id 0) that holds every file.
 * cover is the URI of the image shown for it.
 */
class Album(
    var id: Int = 0,
    var name: String = "",
    var cover: String? = null,
    var items: ArrayList<AudioItem> = ArrayList()
)
