/*
 * Builds the default rows from string resources and platform icons when the adapter is made. Each
 * row binds an icon, title and optional subtitle. A tap passes the row's option to the listener.
 * items is public and mutable, and nothing here notifies on outside edits, so a caller that
 * changes it must notify the adapter itself.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The rows of the settings list, shared by the home tab and the settings screen. A tap reports the
 * row's option to the listener; the screen decides what it does. The in-app purchase row is not
 * in the list at first: the screens insert an [InAppItem] at index 0 once the product is known.
 */
class SettingsAdapter(
    context: Context,
    private val listener: SettingClickListener
) : RecyclerView.Adapter<SettingsAdapter.SettingViewHolder>() {

    /**
     * InApp belongs to no default row; only an inserted purchase item carries it.
     */
    enum class SettingsOption {
        InApp, RemoteWebsite, HowToUse, PrivacyPolicy, Rate, Share, LanguageSelection, Guide, Payment
    }

    interface SettingClickListener {
        fun onSettingSelected(option: SettingsOption)
    }

    /**
     * This class is open only so InAppItem can extend it. The subclass adds no members, so only
     * its type tells it apart.
     */
    open class SettingItem(
        val title: String,
        val description: String,
        val iconRes: Int,
        val option: SettingsOption
    )

    class InAppItem(title: String, description: String, iconRes: Int, option: SettingsOption) :
        SettingItem(title, description, iconRes, option)

    /**
     * List order here is display order. Every default row has an empty description, so its
     * subtitle is hidden until a row with text is added.
     */
    val items: MutableList<SettingItem> = mutableListOf(
        SettingItem(
            context.getString(R.string.settings_remote_website), "",
            android.R.drawable.ic_menu_view, SettingsOption.RemoteWebsite
        ),
        SettingItem(
            context.getString(R.string.settings_how_to_use), "",
            android.R.drawable.ic_menu_help, SettingsOption.HowToUse
        ),
        SettingItem(
            context.getString(R.string.settings_privacy_policy), "",
            android.R.drawable.ic_lock_lock, SettingsOption.PrivacyPolicy
        ),
        SettingItem(
            context.getString(R.string.settings_rate), "",
            android.R.drawable.btn_star_big_on, SettingsOption.Rate
        ),
        SettingItem(
            context.getString(R.string.settings_share), "",
            android.R.drawable.ic_menu_share, SettingsOption.Share
        ),
        SettingItem(
            context.getString(R.string.settings_language), "",
            android.R.drawable.ic_menu_sort_alphabetically, SettingsOption.LanguageSelection
        ),
        SettingItem(
            context.getString(R.string.settings_guide), "",
            android.R.drawable.ic_menu_info_details, SettingsOption.Guide
        ),
        SettingItem(
            context.getString(R.string.settings_payment), "",
            android.R.drawable.ic_menu_agenda, SettingsOption.Payment
        )
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        return SettingViewHolder(
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SettingViewHolder(private val binding: ItemCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingItem) {
            binding.iconImage.setImageResource(item.iconRes)
            binding.titleText.text = item.title
            binding.subtitleText.text = item.description
            // An empty description sets the subtitle to GONE so the title takes the space.
            // Visibility is set on every bind because holders are recycled. For example, a holder
            // that showed the purchase row's text may later show an empty-description row.
            binding.subtitleText.visibility = if (item.description.isEmpty()) View.GONE else View.VISIBLE
            // The click goes on cardView rather than the root. It reports the item's option, so
            // the listener never has to map positions after rows are inserted.
            binding.cardView.setOnClickListener {
                listener.onSettingSelected(item.option)
            }
        }
    }
}
