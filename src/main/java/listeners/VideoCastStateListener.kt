package listeners

/**
 * What casting a video or audio file reports to the player controls.
 */
interface VideoCastStateListener {
    /** The TV started playing. */
    fun onVideoReady()

    /** Playback reached its end. */
    fun onCastingStop()

    /** The TV could not play the file. */
    fun onMediaError()

    fun onMuteStateChanged(isMute: Boolean)

    /** The length of the media, formatted. */
    fun onTimeStringHidden(timeString: String)

    /** The playback position, formatted. */
    fun onTimeTextChanged(timeString: String)

    /** The playback position in milliseconds. */
    fun onSeekbarProgressChange(position: Long)
}
