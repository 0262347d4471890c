/*
 * Renders a single list header that shows the item count and a sort button, which opens a popup of
 * sort options read from settings. updateHeader stores the total and rebinds the row. dismissMenus
 * posts a false payload that closes the popup without rebinding. Picking an option is handled by
 * SortMenuItemListener, which receives this adapter and the options.
 */
package app.plp.adapters

import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.underline
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsPlural
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.SortOption
import com.ixnevia.android.shop.plp.model.SortOptions

class SortHeaderAdapter(val sortCallback: (SortOption) -> Unit) :
    RecyclerView.Adapter<SortHeaderAdapter.SortHeaderViewHolder>() {

    companion object {
        private const val PLP_SORT_BUTTON = "PlpSortButton"
        private const val PLP_ITEMS_COUNT = "PlpItemsCount"
    }

    var totalItems = 0

    fun updateHeader(totalItems: Int) {
        this.totalItems = totalItems
        notifyItemChanged(0)
    }

    /**
     * The payload bind treats only a false payload as "close the menu"; any other payload, or
     * none, leads to a normal rebind.
     */
    fun dismissMenus() {
        notifyItemChanged(0, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SortHeaderViewHolder(parent.layoutInflater().inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: SortHeaderViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_product_list_header
    }

    override fun onBindViewHolder(
        holder: SortHeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. For example, payloads [false] dismiss the popup,
        // while an empty list falls through to the full bind.
        payloads.firstOrNull().let {
            if (it == false) {
                holder.sortMenu?.dismiss()
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    inner class SortHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * This is null when no SortOptions setting is found, and then no popup is ever built.
         */
        val sortMenu: PopupMenu?

        init {
            sortMenu = SettingsAccessor.`object`("SortOptions", "", SortOptions::class.java)?.let {
                PopupMenu(view.context, view.findViewById<TextView>(ViewIds.product_list_sort)).apply {
                    // Each option's index serves as both item id and order, so a clicked item's id
                    // maps back to its position in the options list.
                    it.forEachIndexed { index, option ->
                        this.menu.add(Menu.NONE, index, index, option.label)
                    }
                    setOnMenuItemClickListener(SortMenuItemListener(this@SortHeaderAdapter, it))
                }
            }

            view.findViewById<TextView>(ViewIds.product_list_sort).text =
                NNSettingsString(PLP_SORT_BUTTON).underline()

            view.findViewById<TextView>(ViewIds.product_list_sort).setOnClickListener(
                SortMenuClickListener(this)
            )
        }

        fun bind() {
            with(itemView) {
                val count = NNSettingsPlural(
                    PLP_ITEMS_COUNT,
                    totalItems
                )
                itemView.findViewById<TextView>(ViewIds.product_list_item_count).text = count
            }
        }
    }
}
