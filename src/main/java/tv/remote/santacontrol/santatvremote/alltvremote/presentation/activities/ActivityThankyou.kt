/*
 * Shows the thank-you layout, then after one second on the main looper calls finishAffinity. That
 * closes this activity along with the activities below it in the task that share its affinity.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import tv.remote.santacontrol.santatvremote.alltvremote.R

class ActivityThankyou : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thanku_layout)
        Handler(Looper.getMainLooper()).postDelayed({
            finishAll(this)
        }, 1000)
    }

    private fun finishAll(thankyou: ActivityThankyou) {
        thankyou.finishAffinity()
    }
}
