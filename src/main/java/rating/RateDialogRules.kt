package rating

import android.content.Context
import android.text.format.DateUtils
import com.notifications.firebase.utils.TinyDB

/**
 * Whether the exit rate dialog may be shown: the user has not rated yet and was not asked today.
 */
fun shouldShowRateDialog(context: Context): Boolean {
    val prefs = TinyDB.getInstance(context)
    return !prefs.getBoolean("isAlreadyRated") && !DateUtils.isToday(prefs.getLong("freshDayRating", 0L))
}
