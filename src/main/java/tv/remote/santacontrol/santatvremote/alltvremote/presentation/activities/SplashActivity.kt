package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ads.isLanguageDisplayed

/**
 * The launcher. A first run picks its language (which goes on to onboarding, the early paywall or
 * home by the rules there); once "LanguageDisplayed" is stored, a run opens home directly.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (isLanguageDisplayed()) HomeActivity::class.java else LanguageConfigActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
