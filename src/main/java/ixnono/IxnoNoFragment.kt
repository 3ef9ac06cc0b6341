/*
 * Hosts the Bluetooth remote screen: a pager with remote and touchpad pages tied to a bottom
 * navigation bar, a native ad panel, and a back-press flow that ends in a disconnect dialog. Both
 * view models are scoped to the activity, so connection state and the shared app repository
 * outlive this fragment. onViewCreated wires everything after onCreateView has inflated the
 * binding. The pager and navigation bar keep each other in step through listeners. The
 * repository's isBackground flag decides whether an ad is requested or the cached one is shown
 * again, and onDestroy resets that flag and the cache.
 */
package ixnono

import app.adapters.FragmentTabPagerAdapter
import app.analytics2.AnalyticsEvents
import app.binding.MainActivityBinding
import app.casting.BluetoothInputHandler
import app.casting.ControllerViewModel
import app.dialog2.DeviceNameDialog
import app.touchpad.RemoteControlFragment
import app.touchpad.TouchpadFragment
import ads.loadNativeAds
import ads.populateNativeAdView
import ads.PremiumChecker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R

class IxnoNoFragment : Fragment() {

    /**
     * Set in onCreateView; every use goes through safe calls, so code that runs without an
     * inflated view does nothing.
     */
    private var binding: MainActivityBinding? = null
    /**
     * Koin resolves both view models with the host activity as owner, so other fragments of the
     * same activity share these instances.
     */
    private val mainViewModel: ControllerViewModel by viewModel(owner = {
        ViewModelOwner.from(
            requireActivity()
        )
    })
    private val bluetoothViewModel: BluetoothInputHandler by viewModel(owner = {
        ViewModelOwner.from(
            requireActivity()
        )
    })
    private var pagerAdapter: FragmentTabPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MainActivityBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Shows the disconnect dialog naming the Bluetooth TV. Confirming drops the HID link, swaps
     * the menu icon and, when navigateToHome is set, removes this fragment.
     */
    private fun showInterstitialThenNavigate(navigateToHome: Boolean) {
        activity?.let { it ->
            DeviceNameDialog(it).show(
                bluetoothViewModel.getDevice()?.name.toString(),
                true,
                onCallBack = { isConnected ->

                    if (isConnected){
                        bluetoothViewModel.resetConnection()
                        binding?.imageButton?.setImageResource(R.drawable.button_bt)
                        if (navigateToHome){
                            removeRemoteFragment()
                        }
                    }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag and the cached ad makes the next instance of this screen request a
        // fresh native ad instead of reusing this one.
        mainViewModel.appRepository.isBackground = false
        mainViewModel.appRepository.nativeAdOnboarding = null

    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }


    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    private var isResumed = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEvents.registerTagEvent("BTRemoteFragmentScr_Shown")
        loadNativeAd()

        setupViewPager()

        // With no device or no name the title is set to null and shows empty.
        binding?.textTitle?.text = bluetoothViewModel.getDevice()?.name

        // Bound to the view lifecycle, so the observer goes away with the view; the callback
        // reaches the pager only through the nullable binding.
        mainViewModel.appRepository.getAdsEnabledLive()
            .observe(viewLifecycleOwner) { canScroll ->
                Log.d("TAG", "onViewCreatedCheckValueSwipe: $canScroll")
                binding?.viewPager?.canScroll = canScroll
            }


        // Tied to viewLifecycleOwner, so the callback is dropped with the view; while enabled it
        // intercepts every back press.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    binding?.apply {
                        // Back first returns from the touchpad page to page 0; only from page 0
                        // does it open the disconnect dialog that may close the screen.
                        if (viewPager.currentItem > 0) {
                            viewPager.currentItem = 0
                        } else {
                            showInterstitialThenNavigate(true)
                        }
                    }
                }
            })

        binding?.imageBackground?.setOnClickListener {
            // Forwards to the activity's back press, which the callback above handles.
            activity?.onBackPressed()
        }


    }


    private fun loadNativeAd() {
        binding?.let { b ->
            val mViewModel = mainViewModel.appRepository
            // isBackground works as an already-requested flag: the first view creation requests an
            // ad, and later ones reuse the ad the load callback cached in nativeAdOnboarding.
            if (!mViewModel.isBackground) {
                mViewModel.isBackground = true
                activity?.let {
                    it.loadNativeAds(
                        mViewModel.adConfiguration.btRemoteHomeNative,
                        b.root,
                        b.panelInclude?.nativeAdView,
                        "WifiRemoteSrc"
                    ) { nativeAd, isDefaultMainAd ->
                        mViewModel.nativeAdOnboarding = nativeAd as NativeAd?
                    }
                }

            } else {
                // The cached ad is redrawn only for non-premium users; if the earlier load has not
                // delivered yet, nothing is shown.
                if (mViewModel.nativeAdOnboarding != null && !PremiumChecker.isPremium(activity)) {
                    populateNativeAdView(
                        activity,
                        b.root,
                        mViewModel.nativeAdOnboarding,
                        b.panelInclude.nativeAdView
                    )
                }
            }
        }
    }

    private fun setupViewPager() {
        // Any exception while wiring the pager is caught and ignored, leaving the screen without a
        // working pager instead of crashing.
        try {
            binding?.let { b ->
                b.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    // Keeps the bar in step with swipes: page 0 selects home, 1 setting, 2 slides.
                    // Setting selectedItemId fires the item listener below, so a swipe also
                    // updates trailLive and sets the same page again.
                    override fun onPageSelected(position: Int) {
                        when (position) {
                            0 -> b.bottomNavigation.selectedItemId = R.id.navigation_home
                            1 -> b.bottomNavigation.selectedItemId = R.id.navigation_setting
                            2 -> b.bottomNavigation.selectedItemId = R.id.navigation_slides
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })

                val iconColors = context?.let {
                    ContextCompat.getColorStateList(
                        it,
                        R.color.selector_bottom_nav_text_color
                    )
                }

                b.bottomNavigation.itemIconTintList = iconColors
                b.bottomNavigation.itemTextColor = iconColors

                // Each item writes its index to trailLive and then shows that page; true marks the
                // item selected, while false for unknown ids leaves the selection unchanged.
                b.bottomNavigation.setOnItemSelectedListener { item ->
                    when (item.itemId) {
                        R.id.navigation_home -> {
                            mainViewModel.appRepository.trailLive.value = 0
                            b.viewPager.currentItem = 0
                            true
                        }

                        R.id.navigation_setting -> {
                            mainViewModel.appRepository.trailLive.value = 1
                            b.viewPager.currentItem = 1
                            true
                        }

                        R.id.navigation_slides -> {
                            mainViewModel.appRepository.trailLive.value = 2
                            b.viewPager.currentItem = 2
                            true
                        }

                        else -> false
                    }
                }

                // childFragmentManager ties the page fragments to this fragment's lifecycle.
                val adapter = FragmentTabPagerAdapter(childFragmentManager)


                pagerAdapter = adapter

                // Tab order fixes page indices: remote is 0 and touchpad 1, matching the
                // navigation mapping above.
                adapter.addTab(RemoteControlFragment(), getString(R.string.remote))
                pagerAdapter?.addTab(TouchpadFragment(), getString(R.string.touchpad))

                b.viewPager.adapter = pagerAdapter

                // A limit of 3 exceeds the two pages, so both stay created while switching.
                b.viewPager.offscreenPageLimit = 3
            }
        } catch (_: Exception) {

        }
    }

    /**
     * Looks up the screen by the tag displayRemoteFragment in the parent manager; with no match
     * nothing happens, and if the transaction throws, for example after state was saved, the
     * activity is finished instead.
     */
    private fun removeRemoteFragment() = try {
        parentFragmentManager.findFragmentByTag("displayRemoteFragment")?.let {
            parentFragmentManager.beginTransaction().remove(it).commit()
        }
    } catch (e: Exception) {
        activity?.finish()
    }

    fun getBinding(): MainActivityBinding? {
        return binding
    }
}
