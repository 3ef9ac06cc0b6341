/*
 * Shows the language list in a RecyclerView and highlights one entry as selected. The list is
 * loaded once at construction from LanguageSettings.helper. updateSelection flags the entry whose
 * code matches, records its index for getSelectedPosition and redraws every row. Row clicks only
 * report the adapter position to the callback and never change the selection, so the caller must
 * call updateSelection to move the highlight.
 */
package app.languages

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.binding.BadgeItemBinding
import app.features.LanguageSettings
import app.models.LanguageModel

class LanguageAdapter(private val callback: (Int) -> Unit) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
  /**
   * updateSelection changes the selected flags on these models in place.
   */
  private val items: ArrayList<LanguageModel>
  /**
   * Starts at 0 even if nothing is selected, and keeps its old value when no code matches.
   */
  private var selectedPosition = 0

  init {
    items = LanguageSettings.helper.getLanguages()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
    return LanguageViewHolder(
        BadgeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root,
    )
  }

  private fun onItemClicked(holder: LanguageViewHolder, adapter: LanguageAdapter, view: View) {
    // Read at click time rather than at bind, so the position follows later moves; NO_POSITION, as
    // during a pending layout, is ignored.
    val position = holder.adapterPosition
    if (position != RecyclerView.NO_POSITION) {
      adapter.callback.invoke(position)
    }
  }

  fun getSelectedPosition(): Int {
    return selectedPosition
  }

  override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
    holder.bindItem(position)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  private fun LanguageViewHolder.bindItem(position: Int) {
    bind(items[position])
    // The listener is set again on every bind, so a recycled view reports through its current
    // holder.
    itemView.setOnClickListener { itemView -> onItemClicked(this, this@LanguageAdapter, itemView) }
  }

  fun updateSelection(currectCode: String) {
    // An empty code leaves all flags and selectedPosition unchanged, though the list is still
    // redrawn. For example, code "fr" at index 2 sets only items[2].selected, clears every other
    // flag and makes selectedPosition 2.
    if (currectCode != "" && currectCode.isNotEmpty())
        items.forEachIndexed { index, category ->
          category.selected = category.code == currectCode
          if (category.selected) {
            selectedPosition = index
          }
        }
    notifyDataSetChanged()
  }

  inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = BadgeItemBinding.bind(view)

    fun bind(languagesModel: LanguageModel) {
      binding.labelText.text = languagesModel.name
      // Both branches set the typeface, background and icon visibility, so a recycled view does
      // not keep the other row's look.
      if (languagesModel.selected) {
        binding.labelText.setTypeface(binding.labelText.typeface, Typeface.BOLD)
        binding.layoutContent.setBackgroundResource(R.drawable.bg_txt_selected)
        binding.imageIcon.visibility = View.VISIBLE
      } else {
        binding.labelText.setTextColor(
            ContextCompat.getColor(itemView.context, R.color.colorBlackSecondary),
        )
        binding.imageIcon.visibility = View.GONE
        binding.layoutContent.setBackgroundResource(R.drawable.bg_txt_normal)
        // A null typeface falls back to the default, undoing the bold from the selected branch.
        binding.labelText.typeface = null
      }
    }
  }
}
