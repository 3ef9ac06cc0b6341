/*
 * Hosts the first onboarding step: it inflates the view binding, sets the step indicator, fades in
 * the Next button and hands its clicks to the host activity. Once the view exists it also tries to
 * fill a native ad slot. It skips the ad for premium users or when there is no network. Otherwise
 * it either reuses an ad cached on the shared connection manager, or shows a placeholder and
 * requests a new ad whose callback caches and renders it. The view model is resolved from the
 * activity's Koin scope, so that ad cache is shared with whatever else uses the same activity.
 */
package onboarding

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentOnboardingBinding
import app.casting.RemoteViewModel
import app.features.NetworkUtils
import activityutil.runIfAttached
import ads.showNativeAd
import ads.PremiumChecker
import ads.ViewFader
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.ExploreFeaturesActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import app.firetv2.RemoteConnectionManager

class OnboardingFragment : Fragment() {

    /**
     * Set in onCreateView; every later use goes through ?. so nothing runs when no view has been
     * inflated.
     */
    private var binding: FragmentOnboardingBinding? = null
    /**
     * Scoped to the hosting activity, not this fragment, so other users of that activity see the
     * same instance; NONE mode does no locking, so the first read must happen on a single thread.
     */
    private val viewModel: RemoteViewModel by lazy(mode = LazyThreadSafetyMode.NONE) { getViewModel(null, { ViewModelOwner.from(requireActivity()) }, RemoteViewModel::class, null) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeActivity()
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        val activity = this.activity as ExploreFeaturesActivity
        binding?.let {
            // with(activity) supplies the receiver that setupIndicator needs, and this step passes
            // index 0.
            with(activity) { it.indicatorView.setupIndicator(0) }

            ViewFader.fadeIn(it.btnNext)
            // The clicked view is passed along but onNextClicked never reads it.
            it.btnNext.setOnClickListener { view->
                onNextClicked(activity,it,view)
            }
        }
    }

    fun observeActivity() {
        this.runIfAttached {
            setupNativeAd(this,it)

        }
    }

    private fun setupNativeAd(
        onboardingFragment:OnboardingFragment,
        activity: Activity,
    ) {
        try {
            // The ad cache and ad configuration both live on this manager, which is reached
            // through the activity-scoped view model.
            val remoteViewModel: RemoteConnectionManager = onboardingFragment.viewModel.appRepository
            onboardingFragment.binding?.let {
                // Because let is inline, this return leaves setupNativeAd entirely, not just the
                // lambda.
                if (PremiumChecker.isPremium(onboardingFragment.activity)) return
                if(!NetworkUtils.isNetworkConnected(onboardingFragment.activity)) return
                if (remoteViewModel.adConfiguration.onBoardingConfig.onBoardingNativeStep1.toShow) {

                    // A non-null cached ad is rendered directly with no new request, and the
                    // placeholder stays hidden.
                    val nativeAd = remoteViewModel.nativeAdSetup
                    if (nativeAd != null) {
                        it.adLayout.root.visibility = View.GONE
                        onboardingFragment.activity?.let { hostActivity ->
                            hostActivity.loadNativeAd(
                                nativeAd,
                                it.nativeAdLayout.nativead
                            )
                        }
                    } else {

                        // The placeholder stays visible until showNativeAd receives a non-null ad;
                        // a null result leaves it showing.
                        it.adLayout.root.visibility = View.VISIBLE
                        onboardingFragment.activity?.let { hostActivity ->
                            hostActivity.showNativeAd(
                                remoteViewModel.adConfiguration.onBoardingConfig.onBoardingNativeStep1,
                                "onBoardingSrcStep1",
                                callback = { loadedAd ->
                                    showNativeAd(
                                        remoteViewModel,
                                        onboardingFragment,
                                        it,
                                        loadedAd as NativeAd?,
                                    )
                                }

                            )

                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Callback target for a fresh ad request. It stores the result, even null, as the cache, so a
     * null result makes the next setupNativeAd request again. It also clears isBackPressed.
     */
    private fun showNativeAd(
        remoteViewModel: RemoteConnectionManager,
        onboardingFragment: OnboardingFragment,
        binding: FragmentOnboardingBinding,
        nativeAd: NativeAd?,
    ) {

        remoteViewModel.nativeAdSetup = nativeAd
        remoteViewModel.isBackPressed = false
        if (nativeAd != null) {
            onboardingFragment.activity?.let { hostActivity ->
                hostActivity.loadNativeAd(
                    nativeAd,
                    binding.nativeAdLayout.nativead
                )
            }

            binding.adLayout.root.visibility = View.GONE

        }


    }

    private fun onNextClicked(activity: ExploreFeaturesActivity,
                              binding: FragmentOnboardingBinding,
                              view: View
    ) {
        // Delegates to a member extension of the activity that takes the button as its receiver.
        with(activity) { binding.btnNext.onNextClicked() }
    }


}
