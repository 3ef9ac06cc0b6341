/*
 * Shows the third onboarding page: it styles a page indicator, wires Next to the host
 * ExploreFeaturesActivity, and may request a native ad. onViewCreated calls styleIndicator, then
 * the host's setupIndicator, then runWhenActivityReady, so the binding exists before the ad code
 * reads it. The ad path follows step 2 but uses the nativeAdTvList cache and the isSubsEnabled
 * flag on the shared RemoteConnectionManager. It only issues requests and has no branch that
 * renders an ad already cached.
 */
package onboarding

import activityutil.runIfAttached
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.OnboardingStep3Binding
import app.casting.RemoteViewModel
import app.features.NetworkUtils
import app.firetv2.RemoteConnectionManager
import ads.showNativeAd
import ads.PremiumChecker
import ads.ViewFader
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.ExploreFeaturesActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd

class OnboardingStep3Fragment : Fragment() {
    private var binding: OnboardingStep3Binding? = null
    private val viewModel: RemoteViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })


    /**
     * Colors come from spins_active and spins_start. Width and height both come from
     * indicator_radius. The page count follows the host pager's fragment list and is left
     * unchanged when the adapter or list is null.
     */
    private fun styleIndicator() {
        binding?.let { binding ->
            val ctx = binding.indicatorView.context ?: return
            val indicatorView = binding.indicatorView
            indicatorView.setSliderColor(
                ContextCompat.getColor(ctx, R.color.spins_active),
                ContextCompat.getColor(ctx, R.color.spins_start)
            )
            indicatorView.setSliderWidth(indicatorView.resources.getDimension(R.dimen.indicator_radius))
            indicatorView.setSliderHeight(indicatorView.resources.getDimension(R.dimen.indicator_radius))
            indicatorView.setSlideMode(0)
            indicatorView.setIndicatorStyle(4)
            // The cast throws if the host is any other activity.
            val host = activity as ExploreFeaturesActivity
            host.pagerAdapter?.fragments?.let { fragments ->
                indicatorView.setPageSize(fragments.size)
            }
            indicatorView.setCurrentPosition(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = OnboardingStep3Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // styleIndicator runs first, and setupIndicator(2) then acts on the same view.
        styleIndicator()
        val host = activity as ExploreFeaturesActivity
        binding?.indicatorView?.let { indicatorView ->
            with(host) { indicatorView.setupIndicator(2) }
        }
        binding?.btnNext?.let { nextBtn ->
            ViewFader.animateView(nextBtn)
            nextBtn.setOnClickListener {
                with(host) { nextBtn.onNextClicked() }
            }
        }

        // Called last, so the binding and the Next listener are already in place.
        runWhenActivityReady()
    }

    /**
     * Returns early when binding is null, the user is premium, there is no network, or the step is
     * disabled in the ad configuration.
     */
    fun runWhenActivityReady() {
        runIfAttached {
            try {
                val manager: RemoteConnectionManager = viewModel.appRepository
                val binding = binding ?: return@runIfAttached
                if (PremiumChecker.isPremium(activity)) {
                    return@runIfAttached
                }
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    return@runIfAttached
                }
                val nativeAdResponse: NativeAd? =
                    manager.nativeAdTvList
                if (manager.adConfiguration.onBoardingConfig.onBoardingNativeStep3.toShow) {
                    // A request is made only when no ad is cached and isSubsEnabled is false. A
                    // cached ad is not rendered here.
                    if (nativeAdResponse == null && !manager.isSubsEnabled) {
                        binding.shimmerLayout.root.visibility = View.VISIBLE
                        val onBoardingSrc = "onBoardingSrcStep3"
                        val act = activity ?: return@runIfAttached
                        act.showNativeAd(
                            manager.adConfiguration.onBoardingConfig.onBoardingNativeStep3,
                            onBoardingSrc
                        ) { nativeAd ->
                            onNativeAdLoaded(manager, binding, nativeAd as NativeAd?)
                        }
                    }
                }
            } catch (e: Exception) {
                // Ad loading failures are ignored
            }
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
        mainViewModel: RemoteConnectionManager,
        binding: OnboardingStep3Binding, nativeAd: NativeAd?
    ) {
        // Caches the result, including null, and clears isSubsEnabled. A later call therefore
        // requests again only while the cache is null.
        mainViewModel.nativeAdTvList = nativeAd
        mainViewModel.isSubsEnabled = false

        // Rendering is skipped when the load failed or the fragment has no activity. The shimmer
        // is hidden in both cases.
        if (nativeAd != null && activity != null) {
            activity!!.loadNativeAd(
                nativeAd,
                binding.nativeAdLayout.nativead
            )
        }

        binding.shimmerLayout.root.visibility = View.GONE
    }
}
