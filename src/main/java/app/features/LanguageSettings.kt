/*
 * Supplies the fixed list of languages offered to the user and sends a named analytics event to
 * Firebase after writing it to the debug log. Both helpers sit in the companion object, so callers
 * use them without an instance of the abstract class.
 */
package app.features

import android.os.Bundle
import app.models.LanguageModel
import app.remote.ui2.DebugLog
import com.google.firebase.analytics.FirebaseAnalytics

abstract class LanguageSettings {

    companion object helper {
        /**
         * Builds a new list of 32 entries on each call, so callers may change entries without
         * affecting later calls. English comes first and is the only entry created with true as
         * the third argument, and the others follow in the order written. Each code is a
         * two-letter ISO 639-1 language code.
         */
        fun getLanguages(): ArrayList<LanguageModel> {
            val langs = ArrayList<LanguageModel>()

            langs.add(LanguageModel("English", "en", true))
            langs.add(LanguageModel("Afrikaans (Afrikaans)", "af", false))
            langs.add(LanguageModel("Azerbaijan (Azərbaycan)", "az", false))
            langs.add(LanguageModel("Arabic (العربية)", "ar", false))
            langs.add(LanguageModel("Bulgarian (български)", "bg", false))
            langs.add(LanguageModel("Chinese (中国的)", "zh", false))
            langs.add(LanguageModel("Czech (Čeština)", "cs", false))
            langs.add(LanguageModel("Danish (Dansk)", "da", false))
            langs.add(LanguageModel("Dutch (Nederlands)", "nl", false))
            langs.add(LanguageModel("French (Français)", "fr", false))
            langs.add(LanguageModel("German (Deutsch)", "de", false))
            langs.add(LanguageModel("Greek (Ελληνικά)", "el", false))
            langs.add(LanguageModel("Hindi (हिंदी)", "hi", false))
            langs.add(LanguageModel("Hungarian (Magyar)", "hu", false))
            langs.add(LanguageModel("Indonesian (Indonesia)", "id", false))
            langs.add(LanguageModel("Italian (Italiano)", "it", false))
            langs.add(LanguageModel("Japanese (日本)", "ja", false))
            langs.add(LanguageModel("Korean (한국인)", "ko", false))
            langs.add(LanguageModel("Malay (Melayu)", "ms", false))
            langs.add(LanguageModel("Norwegian (norsk)", "no", false))
            langs.add(LanguageModel("Polish (Polski)", "pl", false))
            langs.add(LanguageModel("Persian (فارسی)", "fa", false))
            langs.add(LanguageModel("Porteguese (Português)", "pt", false))
            langs.add(LanguageModel("Spanish (Español)", "es", false))
            langs.add(LanguageModel("Thai (ไทย)", "th", false))
            langs.add(LanguageModel("Turkish (Türkçe)", "tr", false))
            langs.add(LanguageModel("Vitnamese (Tiếng Việt)", "vi", false))
            langs.add(LanguageModel("Russian Русский", "ru", false))
            langs.add(LanguageModel("Romanian (Română)", "ro", false))
            langs.add(LanguageModel("Slovak (slovenský)", "sk", false))
            langs.add(LanguageModel("Ukrainian (українська)", "uk", false))
            langs.add(LanguageModel("Uzbek (o'zbek)", "uz", false))

            return langs
        }

        fun logRegistrationEvent(
            firebaseAnalytics: FirebaseAnalytics,
            eventName: String?,
            eventDetail: String?
        ) {
            // This line is written on every call, even when eventName is null.
            DebugLog.log("FirebaseEventBeforeRegister: $eventName $eventDetail")

            // A null eventName skips the Firebase call. eventDetail only reaches the debug log,
            // because the bundle passed to logEvent is left empty.
            eventName?.let {
                val params = Bundle()
                DebugLog.log("FirebaseEvent: $it $eventDetail")
                firebaseAnalytics.logEvent(it, params)
            }
        }
    }
}
