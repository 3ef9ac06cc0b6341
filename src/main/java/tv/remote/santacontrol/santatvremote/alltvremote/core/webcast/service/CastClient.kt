package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service

/** A browser watching the stream, by its address. */
data class CastClient(val address: String, val sentBytes: Long)
