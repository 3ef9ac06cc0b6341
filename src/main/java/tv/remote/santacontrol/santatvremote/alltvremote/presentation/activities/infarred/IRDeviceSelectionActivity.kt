/*
 * Shows a list of IR device categories and, when one is picked, opens TVSelectionActivity with
 * that category's RemoteType code and the IR transmitter code as extras. onCreate inflates the
 * layout, logs an analytics tag and requests the native ad. It then wires the list adapter, whose
 * selection callback logs the category and launches the next screen. The ad path starts in
 * loadNativeAd, which hides the top frame for premium users or when the ad configuration says not
 * to show an ad. Otherwise it passes the loaded ad to showNativeAd, which binds it into the
 * included ad view.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import ads.showNativeAd
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import app.binding.ListScreenBinding
import app.casting.RemoteViewModel
import app.remote.RemoteType
import app.remote.Transmitter
import app.remote.ui.CategoryAdapter
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.IrCategory
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import viewutil.hide

class IRDeviceSelectionActivity : AppCompatActivity() {
    private var binding: ListScreenBinding? = null
    private var adapter: CategoryAdapter? = null
    private val deviceViewModel: RemoteViewModel by viewModel()

    private fun loadNativeAd() {
        binding?.let {
            // Premium users never see an ad: the top frame is set to GONE and nothing is
            // requested.
            if (PremiumChecker.isPremium(this)) {
                it.frameTop.visibility = View.GONE
                return
            }
            val repository = deviceViewModel.appRepository

            // The irCategoryNative entry both gates the request and is handed to the loader; the
            // callback casts its result to a nullable NativeAd and binds it only when it is
            // non-null.
            if (repository.adConfiguration.irCategoryNative.toShow) {
                this.showNativeAd(
                    repository.adConfiguration.irCategoryNative,
                    "IRDeviceSelSrc"
                ) { nativeAd -> (nativeAd as NativeAd?)?.let { showNativeAd(this, it) } }
            } else
                it.frameTop.hide()

        }
    }

    /**
     * Binding is skipped when binding or its included ad view is null; the two-argument
     * loadNativeAd called here is the imported extension, not this class's parameterless method.
     */
    private fun showNativeAd(activity: IRDeviceSelectionActivity, nativeAd: NativeAd) {
        activity.binding?.included?.nativeAdView?.let {
            activity.loadNativeAd(nativeAd, it)
        }
    }

    private fun onBackClicked(activity: IRDeviceSelectionActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val activity: IRDeviceSelectionActivity = this
        activity.supportActionBar?.hide()
        AnalyticsEvents.registerTagEvent("IRDeviceSelectionScr_Shown")
        loadNativeAd()
        binding?.apply {
            // Tapping the container acts as back.
            container.setOnClickListener { onBackClicked(activity, it) }
            adapter = CategoryAdapter(activity, object : CategoryAdapter.CategorySelectListener {
                override fun onCategorySelected(irCategory: IrCategory) {
                    AnalyticsEvents.registerTagEvent("IRDeviceScr_Cat_" + irCategory.deviceCategory.name)

                    startActivity(
                        Intent(
                            this@IRDeviceSelectionActivity,
                            TVSelectionActivity::class.java
                        ).apply {
                            // The next screen receives the category as its RemoteType code under
                            // selectedIrDevice, and the transport as the IR transmitter code under
                            // remoteCategory.
                            putExtra(
                                "selectedIrDevice", RemoteType
                                    .getCode(irCategory.deviceCategory)
                            )
                            putExtra("remoteCategory", Transmitter.IR.code)
                        }
                    )
                }
            })

            recyclerList.layoutManager =
                LinearLayoutManager(activity)
            recyclerList.adapter = adapter
        }
    }
}
