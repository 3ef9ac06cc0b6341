package listeners

import models.Album

/** A tap on an album in a gallery grid. */
interface AlbumClickListener {
    fun onAlbumSelected(album: Album)
}
