package app.voice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.LifecycleCoroutineScope
import app.casting.ControllerViewModel
import app.remote.ui2.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

class TvMicVoiceHandler(
    activity: WifiTVRemoteActivity?,
    myViewModel: ControllerViewModel,
    lifecycleScope: LifecycleCoroutineScope
) : BaseVoiceHandler(activity, myViewModel, lifecycleScope) {

    /**
     * Voice is marked active before the recorder opens, so readAudioLoop's isVoiceActive check
     * passes.
     */
    override fun startVoice() {
        DebugLog.log("AndroidTVVoiceHandler startVoiceMode")
        scope.launch(Dispatchers.Main) {
            if (activity != null) {
                activity.setVoiceActive(true)
            }
            DebugLog.log("AndroidTVVoiceHandler startVoice")
            viewModel.prepareAd(activity) { loaded -> DebugLog.log("AndroidTVVoiceHandler openVoiceRecorder") }
            openVoiceRecorder()
        }
    }

    override fun stopVoice() {
        scope.launch(Dispatchers.Main) {
            if (activity != null) {
                activity.setVoiceActive(false)
            }
            viewModel.showAd(activity) { _ -> }
            stopRecording(this@TvMicVoiceHandler)
        }
    }

    /**
     * Starts the audio recording using AudioRecord
     * and streams the raw audio bytes to the ViewModel.
     */
    fun openVoiceRecorder() {
        scope.launch(Dispatchers.Main) {
            try {
                DebugLog.log("AndroidTVVoiceHandler openVoiceRecorder")
                val rec = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    8000, // sample rate (Hz)
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize * 2
                )
                // Assigned before the reading loop starts, which ends at once while it is null.
                recorder = rec
                if (rec.state == AudioRecord.STATE_INITIALIZED) {
                    rec.startRecording()
                    // The 8000 and 16 passed here match the recorder's sample rate and encoding;
                    // change them together.
                    viewModel.sendTouch(activity, 8000, 16, 2)
                    scope.launch(Dispatchers.IO) {
                        readAudioLoop()
                    }
                } else {
                    // stopVoice is queued on the main thread, so it runs after this block and
                    // can release this instance.
                    stopVoice()
                }
            } catch (e: Exception) {
                DebugLog.log("AndroidTVVoiceHandler Exception " + e.message)
                stopVoice()
            }
        }
    }

    /**
     * Stops the audio recording safely.
     * It stops, releases, and nullifies the recorder instance.
     */
    companion object {
        /**
         * Static entry that delegates to the handler's private release.
         */
        fun stopRecording(handler: TvMicVoiceHandler) = handler.releaseRecorder()
    }

    /**
     * An exception from stop is logged and release still runs; an exception from release is
     * swallowed, and recorder is then left non-null.
     */
    private fun releaseRecorder() {
        try {
            // Apply safe null operator ?. to call stop and release only if recorder is not null
            recorder?.apply {
                try {
                    stop()
                } catch (e: Exception) {
                    DebugLog.log("AndroidTVVoiceHandler stop Exception " + e.message)
                }
                release()
            }
            recorder = null
        } catch (e: Exception) {
            // Ignored
        }
    }

    /**
     * This is twice the platform minimum for 8 kHz mono 16-bit. The recorder gets twice this again
     * (four times the minimum), while each read takes bufferSize bytes.
     */
    override val bufferSize: Int = AudioRecord.getMinBufferSize(
        8000,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    ) * 2
}
