package localization

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Sets a locale-aware view's text to its string resource read in the new locale. */
class LocaleManager private constructor() {

    fun changeLocale(locale: Locale, resId: Int, context: Context, view: LocaleChangeAware) {
        if (resId == 0) return
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        view.setText(context.createConfigurationContext(configuration).getString(resId))
    }

    companion object {
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
