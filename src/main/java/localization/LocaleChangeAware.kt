package localization

import java.util.Locale

/** A view whose text follows the app's language: LocaleChangeDispatcher tells it of each change. */
interface LocaleChangeAware {
    fun onLocaleChanged(locale: Locale)
    fun getLocaleResId(): Int
    fun getOnLocaleChangeListener(): OnLocaleChangeListener
    fun setOnLocaleChangeListener(listener: OnLocaleChangeListener)
    fun setText(text: CharSequence)
}
