/*
 * Shows search rows in a RecyclerView: result counts per category, predictive matches with the
 * typed term highlighted, popular and top-search suggestions under headers, and recent history.
 * Callers fill the flat items list through setItems or setHistory, and each of these rebuilds the
 * whole list and sets historyMode. getItemViewType reads each item's own viewType, which picks the
 * holder in onCreateViewHolder and the branch in onBindViewHolder. The term and isPredictive
 * fields, set by setItems, change how result rows are bound, so they must be set before the list
 * is refreshed.
 */
package app.search

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.database.model.SearchHistoryItem
import com.ixnevia.android.search.model.SearchResults
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.color
import app.extensions.titleCase
import app.extensions.truncate


class SearchAdapter(
        val callback: (String, Int, String) -> Unit,
        val searchInterface: SearchInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied from the history argument of setItems; it switches result rows between count display
     * and highlighted match display.
     */
    private var isPredictive = false
    /**
     * True only after setHistory and false after setItems, so getHistoryMode tells callers which
     * list is showing.
     */
    private var historyMode = false
    var term = ""
    var predictedTerm = ""
    var textSearchType = ""
    /**
     * Mixed rows of every type, in display order; the casts in onBindViewHolder rely on each
     * item's viewType matching its class.
     */
    private val items = ArrayList<ViewType>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders are recycled, so each branch sets its text, icon and click listener again rather
        // than relying on what a previous row left.
        when (holder.itemViewType) {
            HEADER_TYPE -> {
                (holder as HeaderViewHolder).title.text = (items[position] as Header).title
            }
            SEARCH_TYPE -> {
                val item = items[position] as SearchResults
                val row = holder as SearchViewHolder

                row.icon.setImageResource(R.drawable.icn_search)

                // Non-predictive rows show the match count, the term in accent colour and the
                // category title.
                if (!isPredictive) {
                    row.count.text = item.count.toString()
                    row.term.text = term
                    row.term.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                    row.category.text = item.title
                    holder.itemView.setOnClickListener(PredictiveSearchClickListener(this, item))
                } else {
                    val spannableString = SpannableString(item.title)
                    // The match is found ignoring case, and the span runs from its index for
                    // term.length characters: term "sh" in "Shoes" gives index 0 and a black span
                    // over 0..2. An empty term matches at 0 and yields a zero-length span.
                    if (term.length <= item.title.length && item.title.contains(term, true)) {
                        val index = item.title.indexOf(term, 0, true)
                        val black = ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.BLACK))
                        spannableString.setSpan(TextAppearanceSpan(null, Typeface.NORMAL, -1, black, null), index, term.length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    row.term.setTextColor(holder.itemView.context.color(R.color.search_inactive_text))
                    row.term.text = spannableString
                    // Counts and categories are cleared here because a recycled holder may still
                    // show values from a non-predictive row.
                    row.count.text = null
                    row.category.text = null
                    holder.itemView.setOnClickListener(SearchResultClickListener(this, item))
                }
            }

            POPULAR_TYPE -> {
                val item = items[position] as PopularItem
                val row = holder as SearchViewHolder
                row.icon.setImageResource(R.drawable.icn_search)
                row.term.text = item.term
                row.category.gone()

                holder.itemView.setOnClickListener(PopularSearchClickListener(this, item))

                // The span indexes are found in item.term but applied to its title-cased copy,
                // which replaces the plain text set above only when the term matches.
                if (term.length <= item.term.length && item.term.contains(term, true)) {
                    val index = item.term.indexOf(term, 0, true)
                    val black = ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.BLACK))
                    val suggestion = SpannableString(item.term.titleCase())
                    suggestion.setSpan(TextAppearanceSpan(null, Typeface.NORMAL, -1, black, null), index, term.length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    row.term.text = suggestion
                }
            }

            TOP_SEARCH -> {

                val item = items[position] as TopSearchItem
                val row = holder as SearchViewHolder
                row.term.text = item.term
                row.term.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                row.category.hide()

                holder.itemView.setOnClickListener(SearchSuggestionClickListener(this, item))

                row.icon.setImageResource(R.drawable.icn_search)
            }

            SEARCH_HISTORY -> {
                val item = items[position] as SearchHistoryItem

                val viewHolder = (holder as SearchViewHolder)
                viewHolder.icon.setImageResource(R.drawable.icn_search_history)
                viewHolder.term.text = item.searchTerm

                holder.itemView.setOnClickListener(SearchHistoryClickListener(this, item))
            }
        }

        // Set on every bind because the row that was last can move when the list changes; the
        // choice depends only on whether position is the last index.
        holder.itemView.setBackgroundResource(
                (position == items.lastIndex).then(R.drawable.recycler_bottom_search_background)
                        ?: R.color.base_background)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {

                HEADER_TYPE -> {
                    HeaderViewHolder(LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_search_header, parent, false))

                }

                // These four types share one layout, so one holder class serves them and each bind
                // branch decides which of its views to fill.
                SEARCH_TYPE, POPULAR_TYPE, TOP_SEARCH, SEARCH_HISTORY -> {

                    SearchViewHolder(LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_search, parent, false))
                }

                else -> throw IllegalStateException("Illegal ViewType")
            }

    fun setHistory(items: List<SearchHistoryItem>) {
        this.items.clear()
        // Only as many history entries as the SearchMaxHistoryDisplay setting allows are kept.
        this.items.addAll(items.truncate(NNSettingsInt("SearchMaxHistoryDisplay")))
        historyMode = true
        notifyDataSetChanged()
    }

    fun getHistoryMode() = historyMode

    fun setItems(
            searchResults: List<SearchResults>,
            popularResults: List<String>,
            topSearches: List<String>,
            searchTerm: String,
            predictedTerm: String,
            history: Boolean) {

        this.term = searchTerm
        this.predictedTerm = predictedTerm
        this.items.clear()
        // Results come first, then a popular header and its terms when there are any.
        this.items.addAll(searchResults)
        this.isPredictive = history

        if (popularResults.isNotEmpty()) {
            this.items.add(Header(NNSettingsString("SearchPopularTitle")))
            this.items.addAll(popularResults.map { PopularItem(it) })
        }

        // A non-empty top-search list replaces everything added above, so results and popular
        // terms are dropped in that case.
        if (topSearches.isNotEmpty()) {
            this.items.clear()
            this.items.add(Header(NNSettingsString("SearchTopSearchesTitle")))
            this.items.addAll(topSearches.map { TopSearchItem(it) })
        }

        historyMode = false
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title = itemView as TextView
    }
    /**
     * Looks up its four child views once per holder, so binding does not search the view tree
     * again.
     */
    inner class SearchViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val icon = itemView.findViewById(R.id.search_list_icon) as ImageView
        val term = itemView.findViewById(R.id.search_name) as TextView
        val category = itemView.findViewById(R.id.search_category_text) as TextView
        val count = itemView.findViewById(R.id.search_count) as TextView
    }

    companion object {
        /**
         * These values are returned by getItemViewType and must stay distinct, because both the
         * holder choice and the bind branch switch on them.
         */
        const val HEADER_TYPE: Int = 0
        const val SEARCH_TYPE = 1
        const val POPULAR_TYPE = 2
        const val TOP_SEARCH = 3
        const val SEARCH_HISTORY = 4
    }
    class PopularItem(val term: String) : ViewType {
        override val viewType = POPULAR_TYPE
    }

    class TopSearchItem(val term: String) : ViewType {
        override val viewType = TOP_SEARCH
    }

    class Header(val title: String) : ViewType {
        override val viewType: Int = HEADER_TYPE
    }
}
