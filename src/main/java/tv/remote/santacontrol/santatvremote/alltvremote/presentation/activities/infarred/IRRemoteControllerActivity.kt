package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.IrRemoteScreenBinding
import app.casting.ControllerViewModel
import app.features.IrBlaster
import app.remote.ui.RemoteButtonAdapter
import app.remote.ui2.DebugLog
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo

/**
 * The remote of the IR brand model selected in the repository: one card per button, and a tap
 * sends that button's code through the IR blaster.
 */
class IRRemoteControllerActivity : AppCompatActivity() {

    private val viewModel by viewModel<ControllerViewModel>()

    private var binding: IrRemoteScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IrRemoteScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        supportActionBar?.hide()

        // Both openers store the remote in the repository before starting this screen.
        val irModel = viewModel.appRepository.selectedIrBrand
        if (irModel == null) {
            Toast.makeText(this, getString(R.string.no_ir_remote_selected), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding?.apply {
            backButton.setOnClickListener { onBackPressed() }
            titleText.text = irModel.brandName + "-" + irModel.brandModelName
            recyclerView.layoutManager = GridLayoutManager(this@IRRemoteControllerActivity, 3)
            val adapter = RemoteButtonAdapter(this@IRRemoteControllerActivity) { button ->
                sendIrButton(this@IRRemoteControllerActivity, button)
            }
            recyclerView.adapter = adapter
            adapter.setButtons(irModel.buttons)
        }
    }

    /** Makes a button card 12% of the screen width high and as wide as its grid cell, for its whole name. */
    fun resizeViewNumpad(view: View?) {
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        val layoutParams = view?.layoutParams
        layoutParams?.height = (metrics.widthPixels * 0.12).toInt()
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        view?.layoutParams = layoutParams
    }
}

/**
 * Sends one IR button: frameEmitString holds the comma-separated on/off durations and
 * btnFrequency the carrier. Entries that are not integers are dropped.
 */
fun sendIrButton(activity: AppCompatActivity, button: RemoteButtonInfo) {
    try {
        DebugLog.log("sendIR: ${button.controlBtnName} ${button.btnFrequency}")
        val pattern = button.frameEmitString.split(",")
            .map { it.trim() }
            .mapNotNull { it.toIntOrNull() }
            .toIntArray()
        IrBlaster.obtain(activity).sendIrSignal(button.btnFrequency.toInt(), pattern)
    } catch (e: Exception) {
        Toast.makeText(activity, "Error Occurred ${e.message}", Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }
}
