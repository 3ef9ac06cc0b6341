package localization

import android.content.Context
import java.util.Locale

/** Replaces LocaleManager's default handling of a language change for one view. */
fun interface OnLocaleChangeListener {
    fun onLocaleChange(locale: Locale, resId: Int, context: Context, view: LocaleChangeAware)
}
