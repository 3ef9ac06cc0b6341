/*
 * Shows a troubleshooting screen: a ViewPager2 of five list pages with a tab strip, plus a native
 * ad header that is hidden when no ad shows. onCreate inflates the binding, then runs
 * loadNativeAd, setupViewPager and setupTabs in that order. setupTabs depends on the tabs that
 * setupViewPager's TabLayoutMediator creates and on the titles that setupTabTitles stores in the
 * adapter. Choosing a tab restyles it at once, but the pager moves only after a 250 ms debounce,
 * and the pager itself becomes visible 250 ms after creation.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.adapters.FragmentTabAdapter
import app.binding.TabPagerBinding
import app.casting.RemoteViewModel
import app.ui.list.ListPageFragment
import activityutil.runIfActive
import ads.showNativeAd
import ads.PremiumChecker
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd

class TroubleshootActivity : AppCompatActivity() {

    private var binding: TabPagerBinding? = null
    private var adapter: FragmentTabAdapter? = null
    private val viewModel by viewModel<RemoteViewModel>()

    /**
     * The adapter keeps titles in the order the tabs are added, and setupTabs reads them back by
     * position, so the order of these calls decides each tab's label.
     */
    private fun setupTabTitles() {
        // Only adds tabs once onCreate has inflated the binding.
        binding ?: return
        adapter?.addTab(ListPageFragment.newInstance(0), getString(R.string.connecting))
        adapter?.addTab(
            ListPageFragment.newInstance(1),
            getString(R.string.won_t_connect)
        )
        adapter?.addTab(
            ListPageFragment.newInstance(2),
            getString(R.string.screen_mirroring)
        )
        adapter?.addTab(ListPageFragment.newInstance(3), getString(R.string.voice_control))
        adapter?.addTab(ListPageFragment.newInstance(4), getString(R.string.settings))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val binding = binding
        binding?.logoImage?.setOnClickListener {
            onBackPressed()
        }
        // The ad only touches the header views, so it can load before the pager and tabs are
        // built.
        loadNativeAd()
        setupViewPager()
        setupTabs()
    }

    /**
     * Hides the header for premium users, then requests an ad only when the ad configuration's
     * toShow flag is set. The callback either fills the nativead layout or hides the whole header.
     */
    private fun loadNativeAd() {

        if (PremiumChecker.isPremium(this)) {
            binding?.headerContainer?.visibility = View.GONE
        }
        val repository = viewModel.appRepository
        val binding = binding;
        // The local, smart-cast binding is what the ad callback captures.
        if (binding != null && repository.adConfiguration.troubleShootNative.toShow) {
            this.showNativeAd(repository.adConfiguration.troubleShootNative, "TroubleShootNative") { nativeAd ->
                if (nativeAd != null) {
                    // With two arguments this resolves to the imported loadNativeAd extension, not
                    // to this private method.
                    this.loadNativeAd(nativeAd as NativeAd?, binding.nativeAdLayout.nativead)
                }
                // Without an ad the whole ad area is hidden
                if (nativeAd == null) {
                    binding.headerContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Runs after the mediator is attached, so tabCount matches the five adapter titles. Each tab
     * gets the tab_header view and its title. Weight 0 with WRAP_CONTENT makes tabs size to their
     * text instead of splitting the row evenly.
     */
    private fun setupTabs() = binding?.apply {
        tabLayout.apply {
            for (position in 0 until tabCount) {
                getTabAt(position)?.setCustomView(R.layout.tab_header)
                getTabAt(position)?.customView?.findViewById<TextView>(R.id.tabHeaderTextView)
                    ?.text =
                    "${adapter?.titles?.get(position)}"
                (getTabAt(position)?.view as LinearLayout).apply {
                    val linearParam =
                        layoutParams as LinearLayout.LayoutParams
                    linearParam.weight = 0f
                    linearParam.width =
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    layoutParams = linearParam
                }
            }
            selectTab(
                getTabAt(0)
            )
            // Applies the selected look to the first tab explicitly, since the listener only
            // styles tabs on selection events.
            styleTab(0, true)
        }
    }

    private fun setupViewPager() = binding?.apply {


        adapter = FragmentTabAdapter(this@TroubleshootActivity)
        setupTabTitles()
        viewPager.adapter = adapter
        // Setting the limit to the page count keeps all five pages alive, so switching tabs
        // doesn't recreate fragments.
        viewPager.offscreenPageLimit = adapter?.titles?.size!!
        Handler(Looper.getMainLooper()).postDelayed({
            // The pager is shown only if the activity is still active when the delayed post runs.
            this@TroubleshootActivity.runIfActive {
                viewPager.visibility = View.VISIBLE
            }
        }, 250)

        // Creates one tab per adapter page; configureTab leaves them bare until setupTabs dresses
        // them.
        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Shared between the listener and the runnable: the runnable reads whichever tab was
        // chosen last.
        var selectedTab: TabLayout.Tab? = null
        val handler = Handler(Looper.getMainLooper())
        // Page switch is delayed so quick tab changes only move the pager once
        val runnable = Runnable {
            viewPager.currentItem = selectedTab?.position!!
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab
                // Example: tabs 1 then 3 chosen within 250 ms. The first post is removed, so the
                // pager jumps once, to page 3.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 250)
                styleTab(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTab(tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                styleTab(tab.position, true)
            }
        })

    }

    /**
     * Casts the tab's custom view to FrameLayout, so it must run only after setupTabs has set
     * tab_header as the custom view. Selected tabs get the tab_selected background and white text,
     * others tab_unselected and grey text.
     */
    private fun styleTab(position: Int, selected: Boolean) = binding?.tabLayout?.apply {
        getTabAt(position)?.apply {
            val tabIcon = this.customView as FrameLayout

            if (selected) {
                tabIcon.setBackgroundResource(R.drawable.tab_selected)
                customView?.findViewById<TextView>(R.id.tabHeaderTextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@TroubleshootActivity, R.color.colorWhite_100
                    )
                )
            } else {
                tabIcon.setBackgroundResource(R.drawable.tab_unselected)
                customView?.findViewById<TextView>(R.id.tabHeaderTextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@TroubleshootActivity, R.color.colorGrey_400
                    )
                )
            }
        }
    }


    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        /**
         * Nothing to do here; the tabs get their custom views and titles in setupTabs().
         * */
    }
}
