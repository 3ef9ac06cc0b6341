package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ads.isLanguageDisplayed
import ads.showPrivacyOptions
import app.casting.RemoteViewModel
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The launcher. A first run picks its language (which goes on to onboarding, the early paywall or
 * home by the rules there); once "LanguageDisplayed" is stored, a run opens home directly.
 * Before that: the ad settings (app-open ads start with them) and the consent form, if one is due.
 */
class SplashActivity : AppCompatActivity() {

    private val remoteViewModel: RemoteViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteViewModel.showAd(this) { _, config -> remoteViewModel.saveAdConfig(config.appOpenAdMetaData) }
        showPrivacyOptions(this) { _, _ ->
            val next = if (isLanguageDisplayed()) HomeActivity::class.java else LanguageConfigActivity::class.java
            startActivity(Intent(this, next))
            finish()
        }
    }
}
