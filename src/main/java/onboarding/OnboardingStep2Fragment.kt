/*
 * Shows the second onboarding page: a page indicator, a Next button forwarded to the host
 * ExploreFeaturesActivity, and a native ad slot. runWhenActivityReady stops for premium users,
 * when there is no network, or when the step is disabled in the ad configuration. Otherwise it
 * either requests a new ad behind a shimmer placeholder or renders the ad already cached on the
 * activity-scoped RemoteConnectionManager. onNativeAdLoaded stores each result in that shared
 * cache, so later calls reuse it instead of requesting again.
 */
package onboarding

import activityutil.runIfAttached
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.IndicatorPagerBinding
import app.casting.RemoteViewModel
import app.features.NetworkUtils
import app.firetv2.RemoteConnectionManager
import ads.showNativeAd
import ads.PremiumChecker
import ads.ViewFader
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.ExploreFeaturesActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd

class OnboardingStep2Fragment : Fragment() {
    private var binding: IndicatorPagerBinding? = null
    private val viewModel: RemoteViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity())
    })

    /**
     * The checks run inside the block given to runIfAttached. Any exception is printed and not
     * rethrown.
     */
    fun runWhenActivityReady() {
        runIfAttached {
            try {
                if (this.isAdded) {
                    val manager: RemoteConnectionManager = viewModel.appRepository
                    val binding = binding ?: return@runIfAttached
                    if (PremiumChecker.isPremium(activity)) return@runIfAttached

                    if (!NetworkUtils.isNetworkConnected(activity)) return@runIfAttached

                    if (manager.adConfiguration.onBoardingConfig.onBoardingNativeStep2.toShow) {
                        when {
                            // A request is made only when nothing is cached and isTvSelected is
                            // false. The source tag names this step to showNativeAd.
                            manager.nativeAdRemote == null && !manager.isTvSelected -> {
                                binding.shimmerLayout.root.visibility = View.VISIBLE
                                val onBoardingSrc = "onBoardingSrcStep2"
                                val act = activity ?: return@runIfAttached
                                act.showNativeAd(manager.adConfiguration.onBoardingConfig.onBoardingNativeStep2, onBoardingSrc) { nativeAd ->
                                    onNativeAdLoaded(manager, binding, nativeAd as NativeAd?)
                                }
                            }
                            // In every other case the cached ad is handed to loadNativeAd and the
                            // shimmer is hidden without a new request.
                            activity != null -> {
                                activity?.let { act ->
                                    act.loadNativeAd(manager.nativeAdRemote, binding.nativeAdLayout.nativead)
                                }
                                binding.shimmerLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IndicatorPagerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the host is ExploreFeaturesActivity. Unlike step 1, Next is wired
        // at once, with no countdown.
        val host = activity as ExploreFeaturesActivity
        binding?.indicatorView?.let { indicatorView ->
            with(host) { indicatorView.setupIndicator(1) }
        }
        binding?.btnNext?.let { nextBtn ->
            ViewFader.animateView(nextBtn)
            nextBtn.setOnClickListener { with(host) { nextBtn.onNextClicked() } }
        }
    }

    /**
     * Handles the callback when a native ad is loaded.
     *
     * Sets up the native ad in the UI and hides the shimmer placeholder.
     *
     * @param mainViewModel The connection manager holding the ad state
     * @param binding The fragment binding
     * @param nativeAd The loaded native ad, or null if loading failed
     */
    private fun onNativeAdLoaded(
        mainViewModel: RemoteConnectionManager, binding: IndicatorPagerBinding,
        nativeAd: NativeAd?
    ) {
        // Stores the result as the shared cached ad, even a null from a failed load, and clears
        // isTvSelected. A later runWhenActivityReady therefore requests again only while the cache
        // is null.
        mainViewModel.nativeAdRemote = nativeAd
        mainViewModel.isTvSelected = false

        // The shimmer is hidden after both success and failure.
        if (nativeAd != null) {
            if (activity != null) {
                activity!!.loadNativeAd(
                    nativeAd,
                    binding.nativeAdLayout.nativead
                )
            }
        }
        binding.shimmerLayout.root.visibility = View.GONE
    }
}
