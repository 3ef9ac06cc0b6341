package app.remote.ui

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameTextBinding
import app.remote.ui2.DebugLog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo

/**
 * Shows one labelled cell per remote button. A tap gives haptic feedback and then passes the
 * button to clickListener.
 */
class RemoteButtonAdapter2(
    private val activity: Activity,
    private val showBackground: Boolean = false,
    private val clickListener: (RemoteButtonInfo) -> Unit
) : RecyclerView.Adapter<RemoteButtonAdapter2.ButtonViewHolder>() {

    private val buttonList = ArrayList<RemoteButtonInfo>()
    class ButtonViewHolder(
        val binding: FrameTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Cell backgrounds cycle through this list by position. With 14 entries, position 15 uses
     * index 1.
     */
    private val backgroundResIds = ArrayList<Int>().apply {
        add(R.drawable.rb_circular_grey)
        add(R.drawable.remote_button_circle_red)
        add(R.drawable.remote_button_circle_pink)
        add(R.drawable.remote_button_circle_green)
        add(R.drawable.remote_button_circle_yellow)
        add(R.drawable.remote_button_circle_blue)
        add(R.drawable.remote_button_circle_purple)
        add(R.drawable.remote_button_circle_orange)
        add(R.drawable.rb_circular_blue)
        add(R.drawable.remote_button_circle_teal)
        add(R.drawable.remote_button_circle_cyan)
        add(R.drawable.remote_button_circle_indigo)
        add(R.drawable.remote_button_circle_lime)
        add(R.drawable.remote_button_circle_brown)
    }

    /**
     * Copies the caller's list, so later changes to it do not reach the adapter. Every row is then
     * rebound.
     */
    fun setButtons(buttonList: ArrayList<RemoteButtonInfo>) {
        DebugLog.log("setDatacalled " + buttonList.size)
        this.buttonList.clear()
        this.buttonList.addAll(buttonList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return buttonList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val binding = FrameTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ButtonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        bindItem(holder, position)
    }


    private fun bindItem(holder: ButtonViewHolder, position: Int) = with(holder.binding) {
        val info = buttonList[position]
        textLabel.text = info.controlBtnName
        holder.itemView.setOnClickListener {
            onButtonClick(info, it)
        }
        // The cycling background is applied only when showBackground is false. When it is true,
        // the layout's own background is left in place.
        if(!showBackground){
            holder.binding.root.setBackgroundResource(backgroundResIds[position % backgroundResIds.size])
        }
    }

    private fun onButtonClick(info: RemoteButtonInfo, view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        clickListener(info)
    }
}
