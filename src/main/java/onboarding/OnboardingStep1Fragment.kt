/*
 * Shows the first onboarding page: a full-screen native ad from the activity-scoped view model, a
 * page indicator, and a Next button that is only wired once a three-second countdown ends.
 * onViewCreated fills the ad and the indicator. startCountdown, which nothing in this class calls,
 * runs a CountDownTimer whose ticks move the progress bar and skip label and whose finish enables
 * Next through bindNextButton. countdownStarted and activeCountDownTimer keep the timer state
 * between calls, and onDestroyView cancels the timer. Clicks are forwarded to the host
 * ExploreFeaturesActivity.
 */
package onboarding

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.BannerItemBinding
import app.casting.RemoteViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ads.ViewFader
import com.google.android.gms.ads.VideoController
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.ExploreFeaturesActivity

class OnboardingStep1Fragment : Fragment() {
    private var binding: BannerItemBinding? = null
    /**
     * Set true on either completion path of startCountdown.
     */
    var isCountdownFinished: Boolean = false
    /**
     * Koin scopes this to the activity via ViewModelOwner.from(requireActivity()), so the
     * onboarding pages in one activity share one RemoteViewModel and its appRepository ad state.
     */
    val viewModel: RemoteViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity())
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BannerItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad is read once here; if the repository holds none yet, populateAdView returns and
        // the ad views stay as inflated.
        binding?.adLayout?.nativeAdView?.let { adView ->
            populateAdView(viewModel.appRepository.nativeAdFullScreenLoaded, adView)
        }
        val host = activity as ExploreFeaturesActivity
        binding?.indicatorView?.let { indicatorView ->
            with(host) { indicatorView.setupIndicator(2) }
        }
    }

    /**
     * Starts the ViewFader animation on Next and sets its click listener. A failed cast, including
     * one on a null activity after detach, is caught and printed.
     */
    fun bindNextButton() {
        try {
            val host = activity as ExploreFeaturesActivity
            binding?.let { binding ->
                binding.btnNext.let { nextBtn ->
                    ViewFader.animateView(nextBtn)
                    nextBtn.setOnClickListener { onNextClicked(host, binding, it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Assigns the ad-layout views as the NativeAdView's asset views, fills them from the ad and
     * only then calls setNativeAd. Any exception, such as missing media content, is printed and
     * leaves the layout partly filled.
     */
    private fun populateAdView(nativeAd: NativeAd?, adView: NativeAdView) {
        if (binding == null) return
        if (nativeAd == null) return
        try {
            adView.mediaView = binding!!.adLayout.adMedia
            adView.headlineView = binding!!.adLayout.adHeadline
            adView.bodyView = binding!!.adLayout.adBody
            adView.callToActionView = binding!!.adLayout.adCallToAction
            binding!!.adLayout.adAppIcon.clipToOutline = true
            adView.iconView = binding!!.adLayout.adAppIcon

            // Set the native ad content.
            binding!!.adLayout.adHeadline.text = nativeAd.headline
            binding!!.adLayout.adMedia.mediaContent = nativeAd.mediaContent

            // A missing body or call to action becomes INVISIBLE and keeps its layout space, and
            // its text is cleared. A missing icon below is GONE instead.
            if (nativeAd.body == null) {
                binding!!.adLayout.adBody.visibility = View.INVISIBLE
                binding!!.adLayout.adBody.text = ""
            } else {
                binding!!.adLayout.adBody.visibility = View.VISIBLE
                binding!!.adLayout.adBody.text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                binding!!.adLayout.adCallToAction.visibility = View.INVISIBLE
                binding!!.adLayout.adCallToAction.text = ""
            } else {
                binding!!.adLayout.adCallToAction.visibility = View.VISIBLE
                binding!!.adLayout.adCallToAction.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                binding!!.adLayout.adAppIcon.visibility = View.GONE
            } else {
                binding!!.adLayout.adAppIcon.visibility = View.VISIBLE
                binding!!.adLayout.adAppIcon.setImageDrawable(nativeAd.icon!!.drawable)
            }

            adView.setNativeAd(nativeAd)

            // Register lifecycle callbacks on the ad's video controller
            val vc = nativeAd.getMediaContent()!!.getVideoController()
            // Callbacks are set only for ads with video. The media content is asserted non-null,
            // so an ad without it ends in the catch block.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                    override fun onVideoEnd() {
                        super.onVideoEnd()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This flag stays true for the life of the instance. A second call, for example after the view
     * is recreated, therefore skips the timer and goes straight to the finished state.
     */
    private var countdownStarted = false
    private var activeCountDownTimer: CountDownTimer? = null
    fun startCountdown() {
        // The timer callbacks capture this non-null local binding.
        val binding = binding ?: return
        if (countdownStarted) {
            // Already started or finished
            binding.tvSkip.visibility = View.GONE
            binding.progressBar.visibility = View.INVISIBLE
            isCountdownFinished = true
            binding.btnNext.isClickable = true
            binding.btnNext.isFocusable = true
            bindNextButton()
            return
        }
        countdownStarted = true
        // The total is 3000 ms, with a tick every 50 ms. The 1000 ms interval marks the skip
        // label's steps, and secondsLeft starts at 3000 / 1000 = 3.
        val originalSeconds =
            (3 * 1000).toLong()
        val interval: Long = 1 * 1000
        val updateInterval: Long = 50
        val countDownTimer: CountDownTimer = object : CountDownTimer(originalSeconds, updateInterval) {
            var secondsLeft: Int = originalSeconds.toInt() / interval.toInt()
            var currentMills: Long = originalSeconds

            override fun onTick(l: Long) {
                try {
                    // Update progress
                    val progress = ((originalSeconds - l) * 100 / originalSeconds).toInt()
                    binding.progressBar.progress = progress
                    // The first tick with l ≤ 2000 shows 3 and moves currentMills to 2000. The
                    // first tick with l ≤ 1000 shows 2. All other ticks return early.
                    if (l <= currentMills - interval) {
                        binding.tvSkip.setText(getString(R.string.skip_in) + " " + secondsLeft)
                        secondsLeft--
                        currentMills -= interval
                    } else return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                try {
                    binding.tvSkip.visibility = View.GONE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.progressBar.progress = 100
                    binding.btnNext.isClickable = true
                    binding.btnNext.isFocusable = true
                    isCountdownFinished = true
                    bindNextButton()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
        activeCountDownTimer = countDownTimer
    }

    override fun onDestroyView() {
        // Cancelling stops later onTick and onFinish calls from writing to the destroyed view.
        activeCountDownTimer?.cancel()
        activeCountDownTimer = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Runs the host's onNextClicked with the Next button as receiver.
         */
        private fun onNextClicked(
            host: ExploreFeaturesActivity, binding: BannerItemBinding,
            it: View
        ) {
            binding.btnNext.let { nextBtn ->
                with(host) { nextBtn.onNextClicked() }
            }
        }
    }
}
