/*
 * Shows the remote for the IR brand model that ControllerViewModel's repository holds, or shows a
 * toast and closes when none is held. onCreate does all the wiring. The first button whose name is
 * "Power", in any case, goes on the separate power button. Every other button goes into a
 * three-column grid through AcButtonAdapter. Each tap goes to sendIrButton, which reads the
 * button's comma-separated durations as integers and sends them with the button's frequency
 * through IrBlaster.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.IrRemoteScreenBinding
import app.binding.MaterialTextCardBinding
import app.casting.ControllerViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo

/**
 * The remote of the selected AC brand model: its "Power" button on top, and the others (temperature,
 * mode, fan, as the remote names them) in a grid below. A tap sends the button's code.
 */
class ACRemoteActivity : AppCompatActivity() {

    private val viewModel by viewModel<ControllerViewModel>()

    private var binding: IrRemoteScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IrRemoteScreenBinding.inflate(layoutInflater)
        // The `!!` cannot fail here, because binding was assigned on the line before.
        setContentView(binding!!.root)
        supportActionBar?.hide()

        val irModel = viewModel.appRepository.selectedIrBrand
        // finish() does not end onCreate, so the return is what keeps the code below from running
        // when no model is selected.
        if (irModel == null) {
            Toast.makeText(this, getString(R.string.no_ir_remote_selected), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding?.apply {
            backButton.setOnClickListener { onBackPressed() }
            titleText.text = irModel.brandName + "-" + irModel.brandModelName

            // Only the first match is taken. With buttons [Power, Temp+, Power], the top button
            // sends the first Power, and the grid shows Temp+ and the second Power.
            val power = irModel.buttons.firstOrNull { it.controlBtnName.equals("Power", true) }
            // With no Power button the power button is not touched, so its visibility stays as the
            // layout declares it.
            if (power != null) {
                powerButton.text = power.controlBtnName
                powerButton.visibility = View.VISIBLE
                powerButton.setOnClickListener { sendIrButton(this@ACRemoteActivity, power) }
            }

            recyclerView.layoutManager = GridLayoutManager(this@ACRemoteActivity, 3)
            // The filter uses `!==`, which compares identity, so only the exact instance put on
            // the power button is removed. Another button with equal content stays in the grid.
            recyclerView.adapter = AcButtonAdapter(irModel.buttons.filter { it !== power }) { button ->
                sendIrButton(this@ACRemoteActivity, button)
            }
        }
    }

    /**
     * The adapter is built once from a fixed list and has no way to change it afterwards.
     */
    private class AcButtonAdapter(
        private val buttons: List<RemoteButtonInfo>,
        private val clickListener: (RemoteButtonInfo) -> Unit
    ) : RecyclerView.Adapter<AcButtonAdapter.ButtonViewHolder>() {

        class ButtonViewHolder(val binding: MaterialTextCardBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
            val binding =
                MaterialTextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            /**
             * The height is set to wrap content so each grid row is as tall as its label. The
             * params are not null, because the card was inflated with the parent, which supplies
             * them.
             */
            binding.root.layoutParams = binding.root.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            return ButtonViewHolder(binding)
        }

        override fun getItemCount() = buttons.size

        override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
            val button = buttons[position]
            holder.binding.labelText.text = button.controlBtnName
            // The listener is set again on every bind because holders are recycled. Each tap
            // therefore sends the button bound most recently.
            holder.binding.root.setOnClickListener { clickListener(button) }
        }
    }
}
