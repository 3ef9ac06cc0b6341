package app.analytics2

import app.remote.ui2.DebugLog
import logging.AppLogger

fun registerTagEvent(tagName: String) {
    DebugLog.log("tagNameToRegisterEvent: $tagName")
    AppLogger.withTag(tagName).logEvent("Event")
}

fun logTriggerEvent(
    screenName:String,
    tag: String?,
) {
    // A null tag logs under the text "null".
    AppLogger.withTag(tag.toString()).logEvent("Trigger")
}
