/*
 * Shows a follow-up screen that either returns home or opens the system app-details settings page
 * for this app, with a native ad in the header. onCreate inflates the binding, wires the handlers
 * and then calls loadNativeAd. Premium status and a disabled uninstalledDetailsNative config each
 * hide frameContainer and skip the ad. No connectivity check comes before the ad request. Both
 * firstButton and iconView use the same back navigation to HomeActivity.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.uninstall

import com.google.android.gms.ads.nativead.NativeAd
import ads.showNativeAd
import ads.PremiumChecker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.RadioGroupBinding
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import app.casting.RemoteViewModel
import viewutil.hide

class ActivityUninstallDetails : AppCompatActivity() {
    private val viewModel: RemoteViewModel by viewModel()
    private var binding: RadioGroupBinding? = null


    private fun loadNativeAd() {
        val repository = viewModel.appRepository
        binding?.let { binding ->
            // Premium users and a disabled ad config get no ad area at all
            if (PremiumChecker.isPremium(this)) {
                binding.frameContainer.let { it.hide() }
                return
            }

            // A separate early exit with the same effect as the premium branch: frameContainer is
            // hidden and no ad is requested.
            if (!viewModel.appRepository.adConfiguration.uninstalledDetailsNative.toShow) {
                binding.frameContainer.let { it.hide() }
                return
            }

            binding.footerSection.root.visibility = View.VISIBLE
            this.showNativeAd(
                repository.adConfiguration.uninstalledDetailsNative,
                "UninstallDetailsSrc"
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
     * With CLEAR_TOP, an existing HomeActivity in the task has the activities above it removed
     * instead of having a second copy stacked on top.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RadioGroupBinding.inflate(layoutInflater)
        setContentView(binding?.root)


        binding?.apply {
            firstButton.setOnClickListener {
                onBackPressed()
            }

            secondButton.setOnClickListener {
                // If starting the settings intent throws, for example when no activity handles it,
                // the exception is only printed and the screen stays.
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Builds a URI with the package scheme and this app's packageName, which
                    // points the details-settings action at this app.
                    val uri: Uri = Uri.fromParts(
                        "package",
                        packageName, null
                    )
                    intent.setData(uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            iconView.setOnClickListener {
                onBackPressed()
            }
        }




        loadNativeAd()
    }
}
