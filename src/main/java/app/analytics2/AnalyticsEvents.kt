/*
 * Writes event and trigger markers to the app logger under a caller-given tag, and echoes
 * registrations to the debug log.
 */
package app.analytics2

import app.remote.ui2.DebugLog
import logging.AppLogger

object AnalyticsEvents {

fun registerTagEvent(tagName: String) {
    DebugLog.log("tagNameToRegisterEvent: $tagName")
    AppLogger.tag(tagName).i("Event")
}

fun logTriggerEvent(
    screenName:String,
    tag: String?,
) {
    AppLogger.tag(tag.toString()).i("Trigger")
}
}
