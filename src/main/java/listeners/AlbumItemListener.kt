package listeners

/** A tap on a media file in a list; uri is the file's content URI, position its row. */
interface AlbumItemListener {
    fun onItemSelected(uri: String, position: Int)
}
