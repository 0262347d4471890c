/*
 * Lists a category tree under one banner carousel row: while any categories exist, row 0 holds the
 * banners and row n shows categories[n - 1] as a header or as a clickable subcategory. The banners
 * row sizes itself from the tallest banner and forwards page changes and banner actions to the
 * callbacks. setSelectedBanner updates only that row through a payload, so the carousel changes
 * page without being rebuilt.
 */
package app.categories

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.then
import app.settings.SettingsManager
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.ixnevia.android.R
import com.ixnevia.android.shop.categories.CategoryTreeBannersView
import com.ixnevia.android.shop.categories.model.SubCat

class CategoryTreeAdapter(
    @JvmField val categoryCallback: (SubCat) -> Unit,
    private val selectTabCallback: (Int) -> Unit,
    @JvmField val actionCallback: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val categories = ArrayList<SubCat>()
    private var selectedBanner = 0
    private var banners: List<Banner> = listOf()

    /**
     * With no categories the list is empty, banners included; otherwise there is one extra row for
     * the banners, so 5 categories give 6 rows.
     */
    override fun getItemCount() = (!categories.isEmpty()).then { categories.size + 1 } ?: 0

    /**
     * View types are 2 for banners, 0 for a header and 1 for a subcategory, matching the numbers
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> 2
        else -> if (categories[position - 1].header) 0 else if (categories[position - 1].header) throw IllegalStateException("Illegal view type") else 1

    }

    fun getBanners() = banners
    fun getSelectedBanner() = selectedBanner

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                // The index is offset by one because row 0 holds the banners.
                val cat = categories[position - 1]
                holder.title.text = cat.name
                if (!cat.header) {
                    holder.itemView.setOnClickListener(SubCategoryClickListener(this, cat))
                }
            }

            is BannersViewHolder -> {
                val b = holder.itemView as CategoryTreeBannersView
                var maxHeight = 0
                banners.filterNotNull().forEach {
                    // Takes the larger of the tallest image height and the banner's own height
                    // text; a missing or unparsable value counts as 0.
                    maxHeight = maxOf(maxHeight, maxOf(it.images?.maxByOrNull { it.height }?.height ?: 0, it.height?.toFloatOrNull()?.toInt() ?: 0))
                }

                // Scales the height against a reference width of 320; for example, a banner 160
                // tall on a screen 640 wide gives 320.
                b.setHeight(((SettingsManager.instance.screenWidth / 320f) * maxHeight).toInt())

                b.loadBanners(banners.toMutableList())
                // The callback is detached while selectedBanner is restored, so any page change
                // that assignment triggers does not reach selectTabCallback.
                b.pageSelectedCallback = null
                b.selectedBanner = this.selectedBanner
                b.pageSelectedCallback = selectTabCallback
                b.setActionCallback { action, index ->
                    selectTabCallback(index)
                    // The action runs 100 ms later, after the tab selection above.
                    b.postDelayed(CategoryActionRunnable(this, action), 100)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> TitleViewHolder(parent.layoutInflater().inflate(R.layout.item_category_tree_header, parent, false))
        1 -> TitleViewHolder(parent.layoutInflater().inflate(R.layout.item_category_tree, parent, false))
        2 -> BannersViewHolder(CategoryTreeBannersView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0) })

        else -> throw IllegalStateException("Illegal view type")
    }

    fun setBanners(value: List<Banner>) {
        banners = value
        notifyItemChanged(0)
    }

    /**
     * When incremental is set and both the old and new lists are non-empty, the old rows from 1 on
     * are reported removed and the new ones inserted, so the change can animate; every other case
     * redraws everything.
     */
    fun setCategories(categories: List<SubCat>, incremental: Boolean) {
        val whatWasHere = this.categories.size
        this.categories.clear()
        if (incremental && whatWasHere > 0 && categories.isNotEmpty()) {
            notifyItemRangeRemoved(1, whatWasHere)
            this.categories.addAll(categories)
            notifyItemRangeInserted(1, categories.size)
        } else {
            this.categories.addAll(categories)
            notifyDataSetChanged()
        }
    }

    fun setSelectedBanner(index: Int) {
        if (selectedBanner != index) {
            selectedBanner = index
            notifyItemChanged(0, index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Row 0 payloads come from setSelectedBanner; if several are merged, the last index wins.
        if (position == 0 && !payloads.isEmpty()) {
            val isBanners = holder is BannersViewHolder
            (holder.itemView as CategoryTreeBannersView).selectedBanner = payloads.last() as Int
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private class BannersViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = itemView.findViewById<TextView>(R.id.category_row_title)
    }
}
