/*
 * Shows a screen with navigation buttons and, when allowed, a native ad in the header. onCreate
 * inflates the binding, wires four click handlers and only then calls loadNativeAd, because that
 * method works through the binding. Back and the close icon both go to HomeActivity and finish
 * this screen. The primary button goes to SplashActivity and finishes, while the other two open
 * TroubleshootActivity or ActivityUninstallDetails and keep this screen beneath them.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.uninstall

import com.google.android.gms.ads.nativead.NativeAd
import ads.showNativeAd
import ads.PremiumChecker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.ButtonPanelBinding
import app.features.NetworkUtils
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.SplashActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity
import app.casting.RemoteViewModel
import viewutil.hide

class ActivityUninstall : AppCompatActivity() {

    private var tag: String = "ActivityUninstall"

    /**
     * Stays null until onCreate inflates it; binding?.let in loadNativeAd makes an earlier call a
     * no-op.
     */
    private var binding: ButtonPanelBinding? = null

    private val viewModel: RemoteViewModel by viewModel()

    private fun loadNativeAd() {
        viewModel.appRepository
        binding?.let { binding ->
            // Premium users and a disabled ad config get no ad area at all
            if (PremiumChecker.isPremium(this) || !viewModel.appRepository.adConfiguration.uninstalledNative.toShow) {
                binding.bottomBar?.let { it.hide() }
                return
            }
            // When offline it returns before the footer is shown, so no ad is requested.
            if (!NetworkUtils.isNetworkConnected(this)) {
                return
            }

            binding.footerSection.root.visibility = View.VISIBLE
            this.showNativeAd(
                viewModel.appRepository.adConfiguration.uninstalledNative,
                "UninstallSrc"
            ) { nativeAd ->
                nativeAd?.let { ad ->
                    this.loadNativeAd(
                        ad as NativeAd?, binding.headerSection.nativeAdView
                    )
                    binding.footerSection.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Starts a fresh HomeActivity and finishes, instead of returning to whatever screen lies
     * beneath.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonPanelBinding.inflate(layoutInflater)
        setContentView(binding?.root)



        binding?.apply {
            primaryButton.setOnClickListener {
                // finish() removes this screen, so pressing back from the splash flow does not
                // return here.
                startActivity(Intent(this@ActivityUninstall, SplashActivity::class.java))
                finish()
            }

            secondaryButton.setOnClickListener {
                // No finish() here, so back from troubleshooting returns to this screen.
                startActivity(Intent(this@ActivityUninstall, TroubleshootActivity::class.java))
            }

            messageText.setOnClickListener {
                startActivity(Intent(this@ActivityUninstall, ActivityUninstallDetails::class.java))
            }

            closeIcon.setOnClickListener {

                // Routes the close icon through the same HomeActivity navigation as back.
                onBackPressed()
            }
        }


        // Runs after setContentView, so the binding is set when the ad logic reads it.
        loadNativeAd()
    }

}
