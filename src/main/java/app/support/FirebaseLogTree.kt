/*
 * Forwards every message logged through AppLogger to LanguageSettings.helper.logRegistrationEvent,
 * together with its tag and an injected FirebaseAnalytics; the priority and throwable are dropped.
 */
package app.support

import app.features.LanguageSettings
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FirebaseLogTree : AppLogger.Tree(), KoinComponent {

    /**
     * Koin resolves this lazily on the first log call.
     */
    val analytics: FirebaseAnalytics by inject()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        LanguageSettings.helper.logRegistrationEvent(analytics, tag, message)
    }
}
