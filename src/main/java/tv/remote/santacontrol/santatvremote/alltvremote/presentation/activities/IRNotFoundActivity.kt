/*
 * Shows the IR-not-found screen and logs its shown event. The image view acts as retry and the
 * frame layout as close, but both handlers only finish this activity, so either tap just closes
 * the screen.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.AnalyticsEvents
import app.binding.LottieLocaleBinding

class IRNotFoundActivity : AppCompatActivity() {
    private var binding: LottieLocaleBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieLocaleBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("IRNotFoundScr_Shown")



        binding?.imageView?.setOnClickListener {
            onRetryClicked(this, it)
        }

        binding?.frameLayout?.setOnClickListener {
            onCloseClicked(this, it)
        }

    }

    private fun onCloseClicked(activity: IRNotFoundActivity, it: View?) {
        activity.finish()
    }

    /**
     * Retry does nothing beyond finishing, so it behaves exactly like close.
     */
    private fun onRetryClicked(activity: IRNotFoundActivity, it: View?) {
        activity.finish()
    }
}
