/*
 * Card-slider adapter that shows one card per Power entry for IRSelectionActivity. The item count
 * comes from the adapter's own list, filled by setItems. Each card's data is read from the
 * activity's getBrandModelList at the same position, sized with applyItemSize and bound by
 * ButtonViewHolder. Clicks call back into the activity: send transmits the entry's frequency and
 * frame, select reports the entry, and pause refreshes the slider. Every holder assumes its
 * context is an IRSelectionActivity.
 */
package app.remote.ui2

import android.app.Activity
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RemoteItemBinding
import com.github.islamkhsh.CardSliderAdapter
import tv.remote.santacontrol.santatvremote.alltvremote.domain.firebasedatabse.models.Power
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRSelectionActivity

class IrButtonAdapter : CardSliderAdapter<IrButtonAdapter.ButtonViewHolder>() {

    private val items = ArrayList<Power>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        DebugLog.log("bindVH: onCreateViewHolder")
        return ButtonViewHolder(
            RemoteItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun bindVH(holder: ButtonViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: ButtonViewHolder, position: Int) {
        DebugLog.log("bindVH: $position")
        val activity = holder.itemView.context as IRSelectionActivity
        activity.applyItemSize(holder.binding.sendButton)
        // The activity's list must have at least getItemCount entries, since positions run up to
        // the adapter's own list size.
        val item = activity.getBrandModelList()[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    /**
     * Only replaces the contents; nothing here notifies the adapter, so a refresh is up to the
     * caller.
     */
    fun setItems(data: ArrayList<Power>) {
        items.clear();
        items.addAll(data)
    }

    inner class ButtonViewHolder(val binding: RemoteItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(button: Power) {
            binding.buttonName.text = button.fragment
            binding.sendButton.setOnClickListener { v -> onSendClick(this, button, v) }
            binding.selectButton.setOnClickListener { v -> onEditClick(this, button, v) }
            binding.pauseButton.setOnClickListener { v -> onResetClick(this, v) }
        }

        private fun onSendClick(holder: ButtonViewHolder, power: Power, view1: View) {
            // The haptic tick fires before the send, so the user gets feedback even if sending
            // takes a moment.
            view1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            holder.transmit(power)
        }

        private fun onEditClick(holder: ButtonViewHolder, power: Power, view1: View) {
            (holder.itemView.context as IRSelectionActivity).onPowerSelected(power)
        }

        private fun onResetClick(holder: ButtonViewHolder, view1: View) {
            (holder.itemView.context as IRSelectionActivity).updateSlider()
        }

        /**
         * Converts frequency to Long before passing it with main_frame to the activity's sendIR.
         */
        fun transmit(power: Power) {
                (itemView.context as IRSelectionActivity).sendIR(
                    power.frequency.toLong(),
                    power.main_frame
                )
        }
    }

    /**
     * Sizes the view from screen width alone: on a 1080 px wide display the height becomes 280
     * (1080 × 0.26 = 280.8, truncated) and the width 270. Reassigning layoutParams makes the view
     * apply the changed size.
     */
    fun Activity.applyItemSize(view: View?) {
        val displayMetrics = DisplayMetrics()
        this.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val dynamicHeight = (displayMetrics.widthPixels * .26).toInt()
        view?.layoutParams?.height = dynamicHeight
        view?.layoutParams?.width = (displayMetrics.widthPixels * .25).toInt()
        view?.layoutParams = view?.layoutParams
    }

}
