package com.ixnevia.android.search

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
import com.ixnevia.android.utils.color
import com.ixnevia.android.utils.titleCase
import com.ixnevia.android.utils.truncate

import kotlinx.android.synthetic.main.item_search.view.*
import kotlinx.android.synthetic.main.item_search_header.view.*

class SearchAdapter(
        val callback: (String, Int) -> Unit,
        private val searchInterface: SearchInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isPredictive = false
    var historyMode = false
    private var term = ""
    private var predictedTerm = ""
    private val items = ArrayList<ViewType>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            HEADER_TYPE -> {
                holder.itemView.search_header_title.text = (items[position] as Header).title
            }
            SEARCH_TYPE -> {
                val item = items[position] as SearchResults

                holder.itemView.search_list_icon.setImageResource(R.drawable.icn_search)

                if (!isPredictive) {
                    holder.itemView.search_count.text = item.count.toString()
                    holder.itemView.search_name.text = term
                    holder.itemView.search_name.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                    holder.itemView.search_category_text.text = item.title
                    holder.itemView.setOnClickListener {
                        callback(term.titleCase(), item.catId)
                    }
                } else {
                    val spannableString = SpannableString(item.title)
                    if (term.length <= item.title.length && item.title.contains(term, true)) {
                        val index = item.title.indexOf(term, 0, true)
                        val black = ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.BLACK))
                        spannableString.setSpan(TextAppearanceSpan(null, Typeface.NORMAL, -1, black, null), index, term.length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    holder.itemView.search_name.setTextColor(holder.itemView.context.color(R.color.search_inactive_text))
                    holder.itemView.search_name.text = spannableString
                    holder.itemView.search_count.text = null
                    holder.itemView.search_category_text.text = null
                    holder.itemView.setOnClickListener {
                        callback(predictedTerm.titleCase(), item.catId)
                    }
                }
            }

            POPULAR_TYPE -> {
                val item = items[position] as PopularSuggestion
                holder.itemView.search_list_icon.setImageResource(R.drawable.icn_search)
                holder.itemView.search_name.text = item.term
                holder.itemView.search_category_text.gone()

                holder.itemView.setOnClickListener {
                    searchInterface.popularItemClicked(item.term.titleCase())
                }

                if (term.length <= item.term.length && item.term.contains(term, true)) {
                    val index = item.term.indexOf(term, 0, true)
                    val black = ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.BLACK))
                    val suggestion = SpannableString(item.term.titleCase())
                    suggestion.setSpan(TextAppearanceSpan(null, Typeface.NORMAL, -1, black, null), index, term.length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.itemView.search_name.text = suggestion
                }
            }

            TOP_SEARCH -> {

                val item = items[position] as TopSearches
                holder.itemView.search_name.text = item.term
                holder.itemView.search_name.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                holder.itemView.search_category_text.hide()

                holder.itemView.setOnClickListener {
                    searchInterface.popularItemClicked(item.term)
                }

                holder.itemView.search_list_icon.setImageResource(R.drawable.icn_search)
            }

            SEARCH_HISTORY -> {
                val item = items[position] as SearchHistoryItem

                val viewHolder = (holder as SearchViewHolder)
                viewHolder.icon.setImageResource(R.drawable.icn_search_history)
                viewHolder.term.text = item.searchTerm

                holder.itemView.setOnClickListener {
                    searchInterface.popularItemClicked(item.searchTerm)
                }
            }
        }

        holder.itemView.setBackgroundResource(
                (position == items.lastIndex).then(R.drawable.recycler_bottom_search_background)
                        ?: R.color.colorPrimary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {

                HEADER_TYPE -> {
                    HeaderViewHolder(LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_search_header, parent, false))

                }

                SEARCH_TYPE, POPULAR_TYPE, TOP_SEARCH, SEARCH_HISTORY -> {

                    SearchViewHolder(LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_search, parent, false))
                }

                else -> throw IllegalStateException("Illegal ViewType")
            }

    fun setHistory(items: List<SearchHistoryItem>) {
        this.items.clear()
        this.items.addAll(items.truncate(NNSettingsInt("SearchMaxHistoryDisplay")))
        historyMode = true
        notifyDataSetChanged()
    }

    fun setItems(
            items: List<SearchResults>,
            popular: List<String>,
            topSearches: List<String>,
            term: String,
            predictedTerm: String,
            predictiveSearch: Boolean) {

        this.term = term
        this.predictedTerm = predictedTerm
        this.items.clear()
        this.items.addAll(items)
        this.isPredictive = predictiveSearch

        if (popular.isNotEmpty()) {
            this.items.add(Header(NNSettingsString("SearchPopularTitle")))
            this.items.addAll(popular.map { PopularSuggestion(it) })
        }

        if (topSearches.isNotEmpty()) {
            this.items.clear()
            this.items.add(Header(NNSettingsString("SearchTopSearchesTitle")))
            this.items.addAll(topSearches.map { TopSearches(it) })
        }

        historyMode = false
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title = itemView as TextView
    }
    inner class SearchViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val icon = itemView.findViewById(R.id.search_list_icon) as ImageView
        val term = itemView.findViewById(R.id.search_name) as TextView
        val category = itemView.findViewById(R.id.search_category_text) as TextView
        val count = itemView.findViewById(R.id.search_count) as TextView
    }

    companion object {
        const val HEADER_TYPE: Int = 0
        const val SEARCH_TYPE = 1
        const val POPULAR_TYPE = 2
        const val TOP_SEARCH = 3
        const val SEARCH_HISTORY = 4
    }
    class PopularSuggestion(val term: String) : ViewType {
        override val viewType = POPULAR_TYPE
    }

    class TopSearches(val term: String) : ViewType {
        override val viewType = TOP_SEARCH
    }

    class Header(val title: String) : ViewType {
        override val viewType: Int = HEADER_TYPE
    }
}
