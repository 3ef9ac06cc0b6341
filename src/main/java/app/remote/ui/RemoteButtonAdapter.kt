/*
 * Shows remote buttons in a RecyclerView, each labelled with its controlBtnName and calling the
 * given lambda with its RemoteButtonInfo when tapped. setButtons replaces the list and redraws
 * every row. Before use, each new row is resized by the hosting activity's resizeViewNumpad.
 */
package app.remote.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MaterialTextCardBinding
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.bluetooth.BtDashBoardActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRRemoteControllerActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

class RemoteButtonAdapter(
    private val activity: Activity,
    private val clickListener: (RemoteButtonInfo) -> Unit
) :
    RecyclerView.Adapter<RemoteButtonAdapter.ButtonViewHolder>() {

    private val buttons = ArrayList<RemoteButtonInfo>()

    class ButtonViewHolder(val binding: MaterialTextCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
            val binding =
                MaterialTextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Any activity that is neither WifiTVRemoteActivity nor BtDashBoardActivity is cast to
            // IRRemoteControllerActivity, and that cast throws ClassCastException for any other
            // type.
            if (activity is WifiTVRemoteActivity) {
                activity.resizeViewNumpad(binding.root)
            }else if (activity is BtDashBoardActivity) {
                activity.resizeViewNumpad(binding.root)
            } else {
                (activity as IRRemoteControllerActivity).resizeViewNumpad(binding.root)
            }

        return ButtonViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setButtons(buttonList: ArrayList<RemoteButtonInfo>){
        this.buttons.clear()
        this.buttons.addAll(buttonList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = buttons.size

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        buttons[position].let { button ->
            holder.binding.labelText.text = button.controlBtnName
            // The lambda captures the button bound at this position, and each bind replaces a
            // recycled holder's old listener.
            holder.binding.root.setOnClickListener { v ->
                clickListener(button)
            }
        }
    }
}
