/*
 * Lists brands in a RecyclerView through ListAdapter, with a search that narrows the list by name.
 * brands keeps the full list and filteredBrands the current matches; setBrands fills both,
 * performSearch rebuilds filteredBrands, and setSearchOpen submits a copy of one or the other.
 * getItemViewType reads isSearchOpen and the companion's viewTypeLimit to choose between two
 * holder layouts, and onBindViewHolder binds each holder kind from a different source list. Taps
 * pass that row's BrandModel to BrandClickListener.
 */
package app.remote.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BrandCardBinding
import app.binding.TextViewBinding
import app.remote.ui2.DebugLog
import listeners.BrandClickListener
import tv.remote.santacontrol.santatvremote.alltvremote.R
import models.BrandModel

class BrandListAdapter (
    private val onItemClick: BrandClickListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(BrandDiffCallback()) {

    private val cardViewType = 4
    private val textViewType = 1
    var isSearchOpen = false
        /**
         * Changed only through setSearchOpen.
         */
        private set
    private val brands = ArrayList<Any>()
    val filteredBrands = ArrayList<Any>()
    /**
     * Fourteen background drawables, cycled by row position in bindBrandImage.
     */
    val iconRess = ArrayList<Int>()


    init {
        iconRess.add(R.drawable.logo_TP_Link)
        iconRess.add(R.drawable.logo_acer)
        iconRess.add(R.drawable.logo_apple)
        iconRess.add(R.drawable.logo_asus)
        iconRess.add(R.drawable.logo_belkin)
        iconRess.add(R.drawable.logo_ben_Q)
        iconRess.add(R.drawable.logo_canon)
        iconRess.add(R.drawable.logo_dell)
        iconRess.add(R.drawable.logo_epson)
        iconRess.add(R.drawable.logo_hp)
        iconRess.add(R.drawable.logo_linksys)
        iconRess.add(R.drawable.logo_netgear)
        iconRess.add(R.drawable.logo_samsung)
        iconRess.add(R.drawable.logo_sony)
    }

    /**
     * Items match only when both are BrandModel with names equal ignoring case, so "Sony" and
     * "SONY" count as one row; any other pair is never the same item.
     */
    private class BrandDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is BrandModel && newItem is BrandModel)
                oldItem.name.equals(newItem.name, ignoreCase = true)
            else false

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem == newItem
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBrands(brandList: ArrayList<BrandModel>?) {
        // A null list leaves everything unchanged; an empty list clears both lists but submits
        // nothing, so the rows already shown stay.
        if (brandList != null) {
            brands.clear()
            filteredBrands.clear()
            brands.addAll(brandList)
            filteredBrands.addAll(brandList)
                if (brandList.size == 5) {
                    if (brands.isNotEmpty()) {
                        submitList(ArrayList(brands))
                    }
                } else {
                    if (brands.isNotEmpty()) {
                        submitList(ArrayList(brands))
                    }
                }
        }
    }

    /**
     * Worked cases: with search closed, position 3 is below 15 and gets textViewType, while
     * position 20 gets cardViewType; with search open every position gets cardViewType.
     */
    override fun getItemViewType(position: Int) = when {
        isSearchOpen -> cardViewType
        else -> if (position < viewTypeLimit) textViewType else cardViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // textViewType builds a BrandImageViewHolder on BrandCardBinding and every other type
        // builds a BrandTextViewHolder on TextViewBinding, so with search closed the first
        // viewTypeLimit rows use the card layout.
        return if (viewType == textViewType) {
            BrandImageViewHolder(
                BrandCardBinding.inflate(inflater, parent, false).root
            )
        } else {
            BrandTextViewHolder(
                TextViewBinding.inflate(inflater, parent, false).root
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun performSearch(query: String?) {
        DebugLog.log("performSearch : " + query)
        // Null, empty or whitespace-only queries restore every BrandModel; anything in brands of
        // another class is dropped by filterIsInstance.
        if (query.isNullOrBlank()) {
            filteredBrands.clear()
            filteredBrands.addAll(brands.filterIsInstance<BrandModel>())
            submitList(ArrayList(filteredBrands))

        } else {
            filteredBrands.clear()
            filteredBrands.addAll(
                brands.filterIsInstance<BrandModel>()
                    .filter { it.name.contains(query.toString(), ignoreCase = true) }
            )
            submitList(ArrayList(filteredBrands))
        }
    }

    /**
     * Positions past the submitted list are left unbound instead of
     * throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ensure the position is valid in the currently submitted list
        if (position >= currentList.size) return

        // Check if the position is within the range of the submitted list
        if (position < currentList.size) {
            // Text holders read from currentList, the list ListAdapter last applied, while image
            // holders index brands, the full unfiltered list; an item that is not a BrandModel is
            // skipped by the safe cast.
            when (holder) {
                is BrandTextViewHolder -> {
                    val brand = currentList.getOrNull(position) as? BrandModel
                    brand?.let {
                        holder.bindBrandText(it)
                        holder.itemView.setOnClickListener { view ->
                            onItemClick.onBrandClick(it)
                        }
                    }
                }

                is BrandImageViewHolder -> {
                    // After setSearchOpen(false) the submitted list is a copy of brands, so this
                    // position lines up with currentList.
                    val brand = brands.getOrNull(position) as? BrandModel
                    brand?.let {
                        holder.bindBrandImage(it)
                        holder.itemView.setOnClickListener { view ->
                            onItemClick.onBrandClick(it)
                        }
                    }
                    brand?.let {
                        holder.bindBrandImage(it)
                    }
                }
            }
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setSearchOpen(isOpen: Boolean) {
        DebugLog.log("isSearchOpen: " + isOpen)
        DebugLog.log("isSearchOpen:brandList " + brands.size)
        // The flag is set before submitList so that rows bound after the diff read the new value
        // in getItemViewType and pick the matching layout.
        isSearchOpen = isOpen
        submitList(if (isOpen) ArrayList(filteredBrands) else ArrayList(brands))
    }


    inner class BrandImageViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding = BrandCardBinding.bind(itemView)

        fun bindBrandImage(famousBrand: BrandModel) {
            binding.apply {
                brandText.text = famousBrand.name
                // Uses the holder's own position modulo 14; for example, position 15 gives index
                // 1, logo_acer.
                root.setBackgroundResource(iconRess[position % iconRess.size])
            }
        }
    }


    inner class BrandTextViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding = TextViewBinding.bind(itemView)
        fun bindBrandText(brand: BrandModel) {
            binding.text.text = brand.name
        }
    }
    companion object {
        // Positions below this limit use the text-card layout while search is closed
        private var viewTypeLimit = 15

        /**
         * viewTypeLimit lives in the companion, so every adapter instance shares the same value of
         * 15.
         */
        fun getViewTypeLimit() = viewTypeLimit
    }
}
