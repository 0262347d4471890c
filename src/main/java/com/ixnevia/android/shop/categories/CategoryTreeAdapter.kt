/*
 * Lists categories behind one banner row, so row 0 is always the banners and row n shows items[n -
 * 1]. Each category row is either a header or a clickable item that hands its SubCat to callback.
 * The banner row sizes itself from the tallest banner and reports page swipes to
 * selectTabCallback. Banner actions go to actionCallback after a short delay. A change of
 * selectedBanner is sent as a payload, so the payload overload can move the pager without a full
 * rebind.
 */
package com.ixnevia.android.shop.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.shop.categories.model.SubCat
import kotlin.math.max

class CategoryTreeAdapter(
        private val callback: (SubCat) -> Unit,
        private val selectTabCallback: (Int) -> Unit,
        private val actionCallback: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val HEADER = 0
        const val ITEM = 1
        const val BANNERS = 2
    }

    /**
     * With items [A (header), B], positions 0, 1 and 2 give BANNERS, HEADER and ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> BANNERS
            items[position - 1].header -> HEADER
            !items[position - 1].header -> ITEM
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    /**
     * A new banner list fully rebinds row 0, which also works out its height again.
     */
    var banners = listOf<Banner>()
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Only a real change notifies, and the index travels as the payload that the payload overload
     * applies directly.
     */
    var selectedBanner = 0
        set(value) {
            if (field != value) {
                field = value
                notifyItemChanged(0, value)
            }
        }

    private val items = ArrayList<SubCat>()

    /**
     * The banner row exists only alongside categories: 3 items give a count of 4, and none give 0
     * even when banners are set.
     */
    override fun getItemCount() = items.isNotEmpty() then items.size + 1 ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BANNERS -> CategoryBannerViewHolder(CategoryTreeBannersView(parent.context))
            HEADER -> CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_tree_header, parent, false))
            ITEM -> CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_tree, parent, false))
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryViewHolder -> {
                // The position is shifted by one because row 0 is the banner row.
                val item = items[position - 1]
                holder.title.text = item.name

                // Header rows get no click listener.
                if (item.header.not())
                    holder.itemView.setOnClickListener { callback(item) }

            }

            is CategoryBannerViewHolder -> {
                holder.itemView.also {
                    it as CategoryTreeBannersView

                    // Each banner counts its tallest image or its own height string parsed as a
                    // float, whichever is larger, and the largest over all banners wins; with no
                    // banners this is 0.
                    val maxDimension = banners.filterNotNull().fold(0) { accumulator, banner ->
                        val height = banner.images?.maxByOrNull { image -> image.height }?.height ?: 0
                        val defaultHeight = banner.height?.toFloatOrNull()?.toInt() ?: 0

                        max(accumulator, max(height, defaultHeight))
                    }

                    // The height is scaled from a 320-wide layout to the screen width: a screen
                    // width of 1080 and a tallest banner of 100 give 3.375 × 100 = 337.5,
                    // truncated to 337.
                    it.setHeight((SettingsManager.getInstance().screenWidth / 320f * maxDimension).toInt())
                    it.loadBanners(banners.toMutableList())
                    // Applied after loadBanners so the current selection is shown in the fresh
                    // set.
                    it.selectedBanner = selectedBanner
                    it.pageSelectedCallback = { index -> selectTabCallback(index) }
                    it.setActionCallback { action: String, index: Int ->
                        selectTabCallback(index)
                        // Give the tab switch a moment before running the banner action
                        it.postDelayed({ actionCallback(action) }, 100)
                    }
                }
            }
        }
    }

    fun setCategories(categories: List<SubCat>) {
        // The banners row comes and goes with the categories, so a change from or to none redraws
        // the whole list.
        if (items.isEmpty() || categories.isEmpty()) {
            items.clear()
            items.addAll(categories)
            notifyDataSetChanged()
            return
        }
        // The old size is captured before clearing, so 5 old and 3 new categories give a removal
        // of (1, 5) and then an insertion of (1, 3), leaving the banner row in place.
        with(items.size) {
            items.clear()
            notifyItemRangeRemoved(1, this)
        }

        items.addAll(categories)
        notifyItemRangeInserted(1, categories.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Several payloads may be merged, and the last one holds the newest selection; any other
        // bind falls back to the full bind.
        if (position == 0 && payloads.isNotEmpty()) {
            (holder.itemView as CategoryTreeBannersView)
                    .selectedBanner = payloads.last() as Int
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Header and item rows share this holder, so both layouts must contain category_row_title.
     */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.category_row_title)
    }

    class CategoryBannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
