/*
 * Captures voice and streams it to the view model. toggleVoice flips a view's selected state,
 * calls the subclass's startVoice or stopVoice, shows or hides the voice dialog and posts an
 * automatic stop on the main looper. Subclasses put an opened AudioRecord in recorder, then run
 * readAudioLoop on the IO dispatcher. The loop sends each chunk it reads until voice is inactive,
 * the remote disconnects, the recorder is null or a read fails. A one-permit semaphore is taken
 * before each read and returned by sendAudioBytes or the finally block.
 */
package app.voice

import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.casting.ControllerViewModel
import dialog.VoiceInputDialogFragment
import java.util.concurrent.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

abstract class BaseVoiceHandler(
    protected val activity: WifiTVRemoteActivity?,
    protected val viewModel: ControllerViewModel,
    protected val scope: LifecycleCoroutineScope
) {

    protected var recorder: AudioRecord? = null
    /**
     * Holds only the pending auto-stop, and every toggle path clears it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    abstract val bufferSize: Int

    abstract fun startVoice()
    abstract fun stopVoice()

    /** Toggles voice input and schedules an automatic stop after [delayMillis]. */
    fun toggleVoice(view: View?, delayMillis: Long) {
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        // A null view counts as not selected, so toggling without a view always starts voice.
        if (view?.isSelected == true) {
            view.isSelected = false
            stopVoice()
            activity?.let {
                VoiceInputDialogFragment.getInstance().display(it.supportFragmentManager, false)
            }
            // Cancels the pending auto-stop so it cannot fire after a manual stop.
            mainHandler.removeCallbacksAndMessages(null)
            return
        } else {
            startVoice()
            activity?.let {
                VoiceInputDialogFragment.getInstance().display(it.supportFragmentManager, true) {
                    // On close callback
                    it.setVoiceActive(false)
                    view?.isSelected = false
                    stopVoice()
                }
            }
            view?.isSelected = true
        }

        // Reached only on start, and it drops any older timer so only the latest delay counts.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            view?.isSelected = false
            stopVoice()
            activity?.let {
                VoiceInputDialogFragment.getInstance().display(it.supportFragmentManager, false)
            }
        }, delayMillis)
    }

    protected fun sendAudioBytes(bytes: ByteArray, semaphore: Semaphore) {
        viewModel.sendBytes(activity, bytes)
        semaphore.release()
    }

    /** Shared reading loop */
    suspend fun readAudioLoop() = withContext(Dispatchers.IO) {
        val buffer = ByteArray(bufferSize)
        val semaphore = Semaphore(1)
        while (true) {
            // Checked on each pass, so clearing the activity's voice flag ends the loop after the
            // current read.
            if (activity?.isVoiceActive() != true) return@withContext
            try {
                if (!viewModel.isRemoteConnected(activity)) {
                    stopVoice()
                    return@withContext
                }
                semaphore.acquire()
                val local = recorder ?: return@withContext
                val bytesRead = local.read(buffer, 0, bufferSize)
                if (bytesRead < 0) {
                    stopVoice()
                    return@withContext
                }
                // Sends only the bytes read, so 640 bytes read into a 1280-byte buffer gives a
                // 640-byte copy.
                sendAudioBytes(buffer.copyOf(bytesRead), semaphore)
            } catch (e: Exception) {
                stopVoice()
            } finally {
                // Returns the permit when a pass ended by return or exception before
                // sendAudioBytes released it.
                if (semaphore.availablePermits() < 1) semaphore.release()
            }
        }
    }
}
