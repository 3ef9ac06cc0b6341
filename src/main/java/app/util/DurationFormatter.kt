package app.util

import java.util.Locale

/**
 * Formats a media duration in milliseconds as "m:ss", or "h:mm:ss" from one hour on; e.g.
 * 65,000 ms gives "1:05" and 3,725,000 ms gives "1:02:05". A null duration gives "".
 */
class DurationFormatter {

    fun format(durationMs: Long?): String {
        if (durationMs == null) return ""
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
