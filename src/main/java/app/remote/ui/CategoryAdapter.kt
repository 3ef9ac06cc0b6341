/*
 * Shows a fixed menu of ten remote categories, each an IrCategory built from a title and
 * description string, a drawable and a RemoteType. The list is built once in init from the
 * constructor's Context and never changed afterwards, so the item count is always ten. Binding
 * fills a CardItemBinding9 card for each row, and a tap hands the category at the row's current
 * position to CategorySelectListener.
 */
package app.remote.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding9
import app.files.disableTemporarily
import app.remote.RemoteType
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.IrCategory

class CategoryAdapter(
    private val context: Context,
    private val categorySelectLister: CategorySelectListener

) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Must stay declared above the init block: Kotlin runs initializers in order, so the list
     * exists before init adds to it.
     */
    private val categories=ArrayList<IrCategory>()

    init {
        categories.addAll(buildCategories())
    }

    /**
     * Returns a new list on every call, with strings read again from the Context; the order here
     * fixes each category's position.
     */
    fun buildCategories() = arrayListOf(
        IrCategory(
            context.getString(R.string.label_tv),
            context.getString(R.string.label_tv_desc),
            R.drawable.library_tv,
            RemoteType.TV
        ),
        IrCategory(
            context.getString(R.string.label_ac),
            context.getString(R.string.label_ac_desc),
            R.drawable.library_ac,
            RemoteType.AC
        ),

        IrCategory(
            context.getString(R.string.label_projector),
            context.getString(R.string.label_projector_desc),
            R.drawable.library_projector,
            RemoteType.Projector
        ),
        IrCategory(
            context.getString(R.string.label_set_top_box),
            context.getString(R.string.label_set_top_box_desc),
            R.drawable.library_stb,
            RemoteType.SetTopBox
        ),
        IrCategory(
            context.getString(R.string.label_dvd_player),
            context.getString(R.string.label_dvd_player_desc),
            R.drawable.library_dvd,
            RemoteType.DVDPlayer
        ),
        IrCategory(
            context.getString(R.string.label_blueray_player),
            context.getString(R.string.label_blueray_player_desc),
            R.drawable.library_blueray,
            RemoteType.BlueRayPlayer
        ),
        IrCategory(
            context.getString(R.string.label_av_receiver),
            context.getString(R.string.label_av_receiver_desc),
            R.drawable.library_audio_receiver,
            RemoteType.AVReceiver
        ),
        IrCategory(
            context.getString(R.string.label_sound_bar),
            context.getString(R.string.label_sound_bar_desc),
            R.drawable.library_sound_bar,
            RemoteType.SoundBar
        ),
        IrCategory(
            context.getString(R.string.label_home_theater),
            context.getString(R.string.label_home_theater_desc),
            R.drawable.library_home_theature,
            RemoteType.HomeTheater
        ),
        IrCategory(
            context.getString(R.string.label_hdmi_switch),
            context.getString(R.string.label_hdmi_switch_desc),
            R.drawable.library_hdmi_switch,
            RemoteType.HDMISwitch
        )
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Takes the entry at the holder's position from a freshly built list, which matches
        // categories because both come from buildCategories in the same order.
        val category = buildCategories()[holder.adapterPosition]
        holder.bindCategory(category)
        holder.itemView.setOnClickListener {
            // The clicked view goes to disableTemporarily before the listener runs;
            // adapterPosition is read at tap time, not bind time, so the category follows the
            // holder's current position.
            it.disableTemporarily()
            categorySelectLister.onCategorySelected(categories[holder.adapterPosition])

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The holder receives only the root view and binds it again with CardItemBinding9.bind.
        val binding = CardItemBinding9.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding.root)
    }

    override fun getItemCount() = categories.size

    /**
     * Receives the IrCategory object stored in categories, not a fresh copy from buildCategories.
     */
    interface CategorySelectListener {
        fun onCategorySelected(category: IrCategory)
    }

    inner class CategoryViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val binding = CardItemBinding9.bind(view)
        fun bindCategory(irCategory: IrCategory) {
            binding.apply {
                imageIcon.setImageResource(irCategory.iconRes)
                textTitle.text = irCategory.title
                textSubtitle.text = irCategory.subtitle
            }
        }
    }
}
