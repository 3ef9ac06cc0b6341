package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service

/** Bytes sent to all clients in the second that ended at time (ms since the epoch). */
data class TrafficHistoryItem(val time: Long, val bytes: Long)
