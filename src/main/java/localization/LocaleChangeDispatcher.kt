package localization

import android.content.Context
import java.util.Locale

/**
 * Applies the app's language to a context's resources and tells every registered locale-aware view
 * of the change.
 */
object LocaleChangeDispatcher {

    private val listeners = LinkedHashSet<LocaleChangeAware>()

    @Suppress("DEPRECATION")
    fun setLocale(locale: Locale, context: Context) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        listeners.toList().forEach { it.onLocaleChanged(locale) }
    }

    fun register(view: LocaleChangeAware) {
        listeners.add(view)
    }

    fun unregister(view: LocaleChangeAware) {
        listeners.remove(view)
    }
}
