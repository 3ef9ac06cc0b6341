package models

/**
 * One local media file found through MediaStore: an image, a video or an audio track, whatever
 * the name says. uri is the file's content URI as text; it is what the lists load and what gets
 * cast.
 */
class AudioItem {
    var id: Int = 0
    var uri: String = ""
    var title: String? = null
    var artist: String? = null
    /** Name of the folder the file is in; the albums group by it. */
    var folderName: String = ""
    var albumId: Int = 0
    /** 1 for an image, 2 for a video, 3 for an audio track. */
    var type: Int = 0
    var dateAdded: String? = null
    /** Album-art or preview URI, when the file has one. */
    var thumbnail: String? = null
    /** Length in milliseconds; 0 for images and unreadable files. */
    var duration: Int = 0
    var isChecked: Boolean = false
}
