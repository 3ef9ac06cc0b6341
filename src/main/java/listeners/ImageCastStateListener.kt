package listeners

/**
 * What casting an image reports to the slideshow screen.
 */
interface ImageCastStateListener {
    /** The image is being sent to the TV. */
    fun showOverlay()

    /** The TV shows the image. */
    fun refreshAutoSlide()

    /** The TV could not show the image. */
    fun onMediaStopped()
}
