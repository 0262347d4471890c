/*
 * Shows divisions as expandable headers with their categories beneath them, in one RecyclerView
 * list. The divisions list holds the data and the selection and expansion state.
 * refreshFlattenedItems rebuilds flattenedItems from it, and the delegate whose index equals an
 * item's viewType creates and binds that row. Taps come back through the bind callback. A category
 * tap toggles its selection within a global limit, and a division tap expands it and collapses the
 * others. optionSelectedCallback reports whether any selection remains.
 */
package com.ixnevia.android.personalise.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.personalise.model.PersonaliseCategory
import com.ixnevia.android.personalise.model.PersonaliseDivision
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

class PersonaliseAdapter(private val optionSelectedCallback: (optionsSelected:Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        /**
         * delegates is indexed directly by viewType, so these values must match the positions of
         * the header and item delegates in that list.
         */
        const val HEADER = 0
        const val CATEGORY = 1
    }

    /**
     * The limit applies to selections summed across all divisions, not per division.
     */
    private val maxCategories = NNSettingsInt("MaxPersonaliseCategories")
    private val divisions = mutableListOf<PersonaliseDivision>()

    private val delegates = mutableListOf<PersonaliseViewTypeDelegateAdapter>(
            PersonaliseHeaderViewDelegateAdapter(),
            PersonaliseItemViewDelegateAdapter())

    private var flattenedItems: List<ViewType> = mutableListOf()

    /**
     * Each division adds its header, plus its categories only when expanded. For example, A
     * (expanded, 3 categories) and B (collapsed) flatten to 5 rows: A, its 3 categories, then B.
     */
    fun refreshFlattenedItems() {
        val items: MutableList<ViewType> = mutableListOf()

        divisions.forEach {
            val division = mutableListOf<ViewType>(it)
            if (it.expanded) division.addAll(it.categories)
            items.addAll(division)
        }

        // The diff is computed against the old list before it is replaced and dispatched
        // afterwards, so item counts read during dispatch match the new list.
        val diffResult = DiffUtil.calculateDiff(PersonaliseDiffCallback(flattenedItems, items))
        flattenedItems = items
        diffResult.dispatchUpdatesTo(this)
    }

    fun setItems(items: List<PersonaliseDivision>) {
        divisions.clear()
        divisions.addAll(items)

        refreshFlattenedItems()
    }

    /**
     * Builds a new PersonaliseItem for each selected category, in division order, and returns an
     * empty list when nothing is selected.
     */
    fun getSelectedOptions(): MutableList<PersonaliseItem> {
        val selected = mutableListOf<PersonaliseItem>()
        divisions.forEach {
            val divisionItems = it.categories
                    .filter { item -> item.selected }
                    .map { item -> PersonaliseItem(name = item.name, division = item.division) }
            selected.addAll(divisionItems)
        }
        return selected
    }

    /**
     * Categories are changed in place. Because the diff callback treats every kept row as changed,
     * the refresh rebinds visible rows with the cleared state.
     */
    fun clearSelections() {
        divisions.forEach {
            it.categories.forEach { item -> item.selected = false }
        }
        refreshFlattenedItems()
    }

    override fun getItemViewType(position: Int) = flattenedItems[position].viewType

    override fun getItemCount() = flattenedItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            delegates[holder.itemViewType].onBindViewHolder(holder, flattenedItems[position], { index, item ->
                if (item is PersonaliseCategory) {
                    if (!item.selected) {
                        // The count is taken only when selecting, so deselecting is never blocked.
                        // With a limit of 5 and 5 already selected, a sixth tap shows the toast
                        // and returns without changing state.
                        val selected = divisions.map { it.categories.sumBy { category -> category.selected.then(1) ?: 0 } }.sum()
                        if (selected >= maxCategories) {
                            NNSettingsString("PersonaliseReachedMaxCategoriesError").toast()
                            return@onBindViewHolder
                        }
                    }

                    item.selected = !item.selected
                    notifyItemChanged(index)

                    // True when at least one division still has a selected category.
                    val divisionHasSelection = divisions.firstOrNull { division -> division.hasSelectedCategories() } != null
                    optionSelectedCallback(divisionHasSelection)
                } else if (item is PersonaliseDivision) {

                    // Toggle the tapped division and collapse all the others
                    divisions.forEach {
                        // then gives null for every other division, which becomes false. The
                        // tapped division flips, so tapping an open one leaves all of them
                        // collapsed. Matching is by name, so divisions sharing a name toggle
                        // together.
                        it.expanded = (it.name == item.name).then(!it.expanded) ?: false
                    }

                    refreshFlattenedItems()
                }
            })

    /**
     * Rows are matched by equality. areContentsTheSame always returns false, so every matched row
     * is reported as changed and rebound, which refreshes header counts and icons.
     */
    class PersonaliseDiffCallback(private val oldItems: List<ViewType>, private val newItems: List<ViewType>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun getNewListSize() = newItems.size

        override fun getOldListSize() = oldItems.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false
    }
}
