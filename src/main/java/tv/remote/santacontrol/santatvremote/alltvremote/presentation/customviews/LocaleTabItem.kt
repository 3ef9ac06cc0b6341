/*
 * Shows a tab strip whose tabs are built from a list of TabItemData and rebuilt after the app
 * locale changes. populateTabs keeps its own copy of the list and inflates a custom tab view for
 * each entry. While the view is attached it is registered with LocaleChangeDispatcher, which calls
 * onLocaleChanged. That method hands the change to the set listener, or else to LocaleManager, and
 * 100 ms later rebuilds the tabs from the stored copy.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import localization.LocaleChangeAware
import localization.LocaleChangeDispatcher
import localization.LocaleManager
import localization.OnLocaleChangeListener
import java.util.ArrayList
import java.util.Locale
import metalurgus.github.com.lib.views.LocaleTextTextView
import model.TabItemData
import tv.remote.santacontrol.santatvremote.alltvremote.R

class LocaleTabItem constructor(
    context: Context?,
    attrs: AttributeSet?
) : TabLayout(context!!, attrs), LocaleChangeAware {

    private var onLocaleChangeListener: OnLocaleChangeListener? = null
    var mList: List<TabItemData>? = ArrayList()
    var selection: Int = 0
    /**
     * Returned by getLocaleResId and passed along with every locale change this view forwards.
     */
    private var localeResId: Int = 0


    init {
        Log.e("LocaleTabItem", "LocaleTabItem-2:")
    }

    fun populateTabs(mList: List<TabItemData>) {

        try {
            removeAllTabs()
            // Stores a fresh copy, so later changes to the caller's list don't reach the stored
            // one. During a rebuild the argument is the stored list itself, and it is replaced by
            // a new copy.
            this.mList = ArrayList<TabItemData>().apply { addAll(mList) }
            for (i in mList.indices) {
                val tab: Tab = newTab()
                addTab(tab.setText(mList[i].title))
                // The custom layout takes the place of the default tab content, so the title is
                // written again into its text1 view.
                tab.setCustomView(R.layout.custom_tab)
                (tab.customView?.findViewById<View>(R.id.text1) as LocaleTextTextView).text = "" + mList[i].title
                // tab.view is the tab's child in the strip's LinearLayout. Setting weight 0 and
                // WRAP_CONTENT makes each tab as wide as its text, instead of all tabs sharing the
                // width equally.
                val divMainChild: View = tab.view
                val lp = divMainChild.layoutParams as LinearLayout.LayoutParams
                lp.weight = 0.0f
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT

                divMainChild.layoutParams = lp
                // Every rebuild, including the one after a locale change, ends with the first tab
                // selected.
                if (i == 0) {
                    tab.select()
                }
            }
        } catch (e: Exception) {

        }
        Log.e("LocaleTabItem", "SetListCalled:" + mList.size)
    }


    override fun onLocaleChanged(locale: Locale) {

        val language = locale.language

        Log.e("LocaleTabItem", "localeChanged:$language : ${mList!!.size}")
        if (onLocaleChangeListener != null) {
            // A set listener replaces LocaleManager entirely, so only one of the two applies the
            // locale.
            onLocaleChangeListener!!.onLocaleChange(locale, getLocaleResId(), context, this)
        } else {
            LocaleManager.getInstance().changeLocale(locale, getLocaleResId(), context, this)
        }
        // Rebuild the tabs once the new locale has been applied
        Handler(Looper.getMainLooper()).postDelayed({
            if (mList != null && mList!!.isNotEmpty()) {
                populateTabs(mList!!)
            }
        }, 100)
    }

    override fun getLocaleResId(): Int {
        Log.e("LocaleTabItem", "getLocaleResId:")
        return localeResId
    }

    override fun getOnLocaleChangeListener(): OnLocaleChangeListener {
        Log.e("LocaleTabItem", "getOnLocaleChangeListener:")
        // Throws NullPointerException if setOnLocaleChangeListener has not been called first.
        return onLocaleChangeListener!!
    }

    override fun setOnLocaleChangeListener(listener: OnLocaleChangeListener) {
        Log.e("LocaleTabItem", "setOnLocaleChangeListener:")
        onLocaleChangeListener = listener
    }

    override fun setText(text: CharSequence) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with attach and detach, so the dispatcher holds this view only
        // while it is on screen.
        LocaleChangeDispatcher.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocaleChangeDispatcher.unregister(this)
    }

}
