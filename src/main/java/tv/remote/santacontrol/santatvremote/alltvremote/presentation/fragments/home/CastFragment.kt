/*
 * Shows the cast options screen: it inflates a scrolling card layout, logs that the screen was
 * shown, plays a staggered pulse entrance on three views and connects each card to a destination.
 * The IPTV and web cast cards open their screens directly, and the mirror card opens the system
 * cast settings. The photo, video and audio cards first ask for media permission through
 * PermissionRequester. When permission is granted, they write the media type to the shared casting
 * repository and clear its busy flag before opening the matching browser. Both view models come
 * from the host activity through Koin, so state written here is visible to other screens of that
 * activity.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import ads.showNativeAd
import app.analytics2.AnalyticsEvents
import app.binding.ScrollCardsBinding
import casting.CastingViewModel
import app.casting.RemoteViewModel
import app.files.disableTemporarily
import app.layout.setDefaultDialogSize
import app.layout.setDialogSize
import app.remote.MediaType2
import com.google.android.gms.ads.nativead.NativeAd
import activityutil.runIfAttached
import permissions.PermissionRequester
import org.koin.android.viewmodel.ext.android.sharedViewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.WebCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.createPulseAnimation
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.AudiosBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.ImageBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.VideoBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv.IPTVDashboardActivity

class CastFragment : Fragment() {
    /**
     * Readable from outside but only set here, in onCreateView. Every use null-checks it, so
     * anything that runs before the view exists does nothing.
     */
    var binding: ScrollCardsBinding? = null
        private set

    /**
     * sharedViewModel scopes these to the host activity, so other fragments in that activity see
     * the same instances and the same repositories.
     */
    private val castViewModel: CastingViewModel by sharedViewModel()
    private val remoteViewModel: RemoteViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ScrollCardsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground. It leaves no gallery ad and no gallery ad load
        // in progress, so the next gallery visit starts from a clean state.
        remoteViewModel.appRepository.apply {
            isGalleryAdLoading = false
            galleryNativeAd = null
            nativeAdOnboarding = null
            isBackground = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on each view creation, so it also fires when the view is rebuilt after
        // returning from the back stack.
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Shown")
        animateEntrance()
        bindClickListeners()
    }

    private fun animateEntrance() {
        val b = binding ?: return
        // Timeline after this call: viewOne pulses at 0 ms, viewTwo at 100 ms, the scroll to the
        // bottom at 250 ms and viewThree at 300 ms.
        scrollToBottom()

        // The sizes are applied before any view is made visible, so each card appears at its final
        // size.
        activity?.setDialogSize(b.viewOne)
        activity?.setDialogSize(b.viewTwo)
        activity?.setDialogSize(b.viewThree)
        b.imageOne.visibility = View.VISIBLE
        activity?.setDefaultDialogSize(b.imageOne)
        b.viewOne.startAnimation(createPulseAnimation(1400L))
        b.viewOne.visibility = View.VISIBLE
        // The remaining cards are revealed one after another
        Handler(Looper.getMainLooper()).postDelayed({ scheduleFirstAnimation(b) }, 100L)
        Handler(Looper.getMainLooper()).postDelayed({ scheduleSecondAnimation(b) }, 300L)
    }

    private fun scheduleFirstAnimation(b: ScrollCardsBinding) {
        // This holds the binding captured when the task was posted, not whatever binding exists
        // when it runs 100 ms later.
        runIfAttached { animateFirstButton(b) }
    }

    private fun animateFirstButton(b: ScrollCardsBinding) {
        b.viewTwo.startAnimation(createPulseAnimation(1400L))
        b.viewTwo.visibility = View.VISIBLE
    }

    private fun scheduleSecondAnimation(b: ScrollCardsBinding) {
        runIfAttached { animateSecondButton(b) }
    }

    private fun animateSecondButton(b: ScrollCardsBinding) {
        b.viewThree.startAnimation(createPulseAnimation(1400L))
        b.viewThree.visibility = View.VISIBLE
    }

    private fun bindClickListeners() {
        val b = binding ?: return
        b.cardOne.setOnClickListener {
            // Only the IPTV card is briefly disabled after a tap. The other cards have no such
            // guard.
            it.disableTemporarily()
            AnalyticsEvents.registerTagEvent("CastScr_IPTV_Clicked")
            startActivity(Intent(activity, IPTVDashboardActivity::class.java))
        }
        b.frameContainer.setOnClickListener {
            AnalyticsEvents.registerTagEvent("CastScr_Mirror_Clicked")
            openCastSettings()
        }
        b.cardFive.setOnClickListener {
            AnalyticsEvents.registerTagEvent("CastScr_WebCast_Clicked")
            startActivity(Intent(activity, WebCastActivity::class.java))
        }
        b.cardThree.setOnClickListener {
            AnalyticsEvents.registerTagEvent("CastScr_Photos_Clicked")
            activity?.let {
                // The request is tied to the host activity. If the fragment has no activity, the
                // tap only logs the event.
                PermissionRequester.requestMediaPermission(it, MediaType2.IMAGE) { enabled ->
                    onImagePermissionResult(enabled)
                }
            }
        }
        b.cardFour.setOnClickListener {
            AnalyticsEvents.registerTagEvent("CastingScr_Videos_Clicked")
            activity?.let {
                PermissionRequester.requestMediaPermission(it, MediaType2.VIDEO) { enabled ->
                    onVideoPermissionResult(enabled)
                }
            }
        }
        b.cardTwo.setOnClickListener {
            AnalyticsEvents.registerTagEvent("CastingScr_Audios_Clicked")
            activity?.let {
                PermissionRequester.requestMediaPermission(it, MediaType2.AUDIO) { enabled ->
                    onAudioPermissionResult(enabled)
                }
            }
        }
    }

    private fun onImagePermissionResult(it: Boolean) {
        // The parameter is the permission result. A denial does nothing and shows no message.
        if (it) {
            // The media type is set on the shared repository before the browse screen is started;
            // a local file is cast now, not the IPTV channel that set busy.
            castViewModel.castingRepository.mediaType = MediaType2.IMAGE
            castViewModel.castingRepository.busy = false
            startActivity(Intent(activity, ImageBrowseActivity::class.java))
        }
    }

    private fun onVideoPermissionResult(it: Boolean) {
        if (it) {
            // This follows the same order as the image case: media type, then busy, then launch.
            castViewModel.castingRepository.mediaType = MediaType2.VIDEO
            castViewModel.castingRepository.busy = false
            startActivity(Intent(activity, VideoBrowseActivity::class.java))
        }
    }

    private fun onAudioPermissionResult(it: Boolean) {
        if (it) {
            castViewModel.castingRepository.mediaType = MediaType2.AUDIO
            castViewModel.castingRepository.busy = false
            startActivity(Intent(activity, AudiosBrowseActivity::class.java))
        }
    }

    /**
     * Asks for a fresh cast-screen native ad when the remote configuration shows one, and keeps it
     * in the shared view model. HomeActivity calls this each time the cast tab comes up.
     */
    fun refreshNativeAd() {
        // Returns without asking for an ad when the fragment is not attached to an activity.
        val context = activity ?: return
        val config = remoteViewModel.appRepository.adConfiguration
        // When toShow is false, no request is made and setNativeAd is not called, so any ad
        // already held in the view model stays.
        if (config.castHomeNative.toShow) {
            context.showNativeAd(config.castHomeNative, "CastScr") { ad ->
                runIfAttached { remoteViewModel.setNativeAd(ad as NativeAd?) }
            }
        }
    }

    fun scrollToBottom() {
        Handler(Looper.getMainLooper()).postDelayed({
            // Binding is read when the task runs, not when it is posted, so a view destroyed
            // during the 250 ms delay is skipped by the null check.
            runIfAttached { binding?.scrollContent?.fullScroll(View.FOCUS_DOWN) }
        }, 250L)
    }

    private fun openCastSettings() {
        try {
            // The background is changed before the launch and stays changed even if the launch
            // below throws.
            binding?.root?.setBackgroundResource(R.drawable.shape_star_background)

            // This is the platform's cast settings action. A device with no activity for it
            // throws, and that lands in the catch below, which shows the error string as a short
            // toast.
            val intent = Intent("android.settings.CAST_SETTINGS")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }
}
