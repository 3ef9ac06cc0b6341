package app.voice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.LifecycleCoroutineScope
import app.casting.ControllerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

class RecognitionVoiceHandler(
    activity: WifiTVRemoteActivity?,
    myViewModel: ControllerViewModel,
    lifecycleScope: LifecycleCoroutineScope
) : BaseVoiceHandler(activity, myViewModel, lifecycleScope) {


    // ------------------------------------------------------------
    // External / public API
    // ------------------------------------------------------------

    /**
     * Starts voice input; the recorder is opened from the view model callback.
     */
    override fun startVoice() {
        scope.launch(Dispatchers.Main) {
            if (activity != null) {
                activity.setVoiceActive(true)
            }
            // The recorder opens only when prepareAd invokes this callback. The loaded flag is
            // ignored, so it opens whether or not loading succeeded.
            viewModel.prepareAd(activity) { loaded -> openVoiceRecorder() }
        }
    }

    /**
     * Stops voice input safely
     */
    override fun stopVoice() {
        scope.launch(Dispatchers.Main) {
            if (activity != null) {
                activity.setVoiceActive(false)
            }
            viewModel.showAd(activity) { loaded -> }
            // Clearing voice-active above makes readAudioLoop exit on its next pass.
            stopRecording(this@RecognitionVoiceHandler)
        }
    }

    fun openVoiceRecorder() {
        scope.launch(Dispatchers.Main) {
            try {
                val rec = AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize * 10
                )
                // Assigned before the reading loop starts, which ends at once while it is null.
                recorder = rec
                if (rec.state == AudioRecord.STATE_INITIALIZED) {
                    rec.startRecording()
                    // The 16000 and 16 passed here match the recorder's sample rate and encoding;
                    // change them together.
                    viewModel.sendTouch(activity, 16000, 16, 2)
                    scope.launch(Dispatchers.IO) {
                        readAudioLoop()
                    }
                } else {
                    // stopVoice is queued on the main thread, so it runs after this block.
                    stopVoice()
                }
            } catch (e: Exception) {
                stopVoice()
            }
        }
    }

    /**
     * Stops the audio recording safely.
     * It stops, releases, and nullifies the recorder instance.
     */
    companion object {
        fun stopRecording(handler: RecognitionVoiceHandler) = handler.releaseRecorder()
    }

    /**
     * An exception from stop is ignored and release still runs; an exception from release is
     * swallowed, and recorder is then left non-null.
     */
    private fun releaseRecorder() {
        try {
            // Apply safe null operator ?. to call stop and release only if recorder is not null
            recorder?.apply {
                try {
                    stop()
                } catch (e: Exception) {
                    // Ignored
                }
                release()
            }
            recorder = null
        } catch (e: Exception) {
            // Ignored
        }
    }

    /**
     * This is exactly the platform minimum for 16 kHz mono 16-bit. The recorder buffer is ten
     * times it, while each read takes one minimum-size chunk.
     */
    override val bufferSize: Int = AudioRecord.getMinBufferSize(
        16000,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    ) * 1
}
