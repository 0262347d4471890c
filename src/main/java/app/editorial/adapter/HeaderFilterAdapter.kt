/*
 * Binds a HeaderFilter row made of a TabLayout of headings, a title TextView and a horizontal
 * RecyclerView of blog filters backed by FilterTabAdapter. Each bind rebuilds headers with an
 * "everything" entry in front, builds tabs from them only while the layout has none, and swaps in
 * a fresh selection listener. Selecting a tab pushes the matching distinct blogs into the filter
 * adapter, scrolls the list to the start, sets the title from a JSON mapping setting and reports
 * the tab label to the navigator. Filter taps reach the navigator through the callback built in
 * the view holder.
 */
package app.editorial.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import app.editorial.EditorialBlogNavigator
import app.extensions.attachTextStyleListener
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.google.android.material.tabs.TabLayout
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.EditorialHeader
import com.ixnevia.android.utils.ViewType

class HeaderFilterAdapter(private val adapterInterface: EditorialBlogNavigator) :
    BaseWidgetAdapter() {

    /**
     * Refilled on each bind with the "everything" entry and all headings; tabs
     * are only built from it while the layout has none.
     */
    private val headers = mutableListOf<EditorialHeader>()
    /**
     * Returns without binding if the holder or the item is of another type, so a mismatched pair
     * leaves the row as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is HeaderFilterViewHolder) {
            return
        }
        if (item !is HeaderFilter) {
            return
        }

        // The "everything" tab comes first and carries the blogs of the first heading
        headers.clear()
        headers.add(
            EditorialHeader(
                NNSettingsString("EditorialEverythingTabText"),
                NNSettingsString("EditorialEverythingTabText"),
                item.headings.firstOrNull()?.sectionBlogs ?: listOf()
            )
        )

        headers.addAll(item.headings)

        // Nothing here turns nested scrolling back on, so a recycled holder that once had too few
        // headings keeps it off.
        if (item.headings.size < NNSettingsInt("MinCategoriesCount")) {
            holder.filterRecycler.isNestedScrollingEnabled = false
        }

        // A rebind with different headings keeps the earlier tabs, because new ones are only made
        // for an empty layout. then yields the selected style for index 0 and null otherwise, so
        // every later tab falls through to the unselected style.
        if (holder.headingTabLayout.tabCount == 0) headers.forEachIndexed { index, header ->
            holder.headingTabLayout.newTab().let { tab ->
                TextView(holder.itemView.context).apply {
                    layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    text = header.displayName
                    setTextAppearance(
                        (index == 0).then { R.style.EditorialSelectedHeaderTabTextAppearance }
                            ?: R.style.EditorialUnSelectedHeaderTabTextAppearance
                    )
                    tab.customView = this
                }
                holder.headingTabLayout.addTab(tab)
            }
        }

        // Removing earlier listeners first stops rebinds from stacking listeners that would each
        // notify the navigator on one selection.
        holder.headingTabLayout.clearOnTabSelectedListeners()
        holder.headingTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs are told apart only by label text, so the "everything" tab gets the
                // deduplicated blogs of all headings with an empty category name.
                if ((tab?.customView as TextView).text.toString() == NNSettingsString("EditorialEverythingTabText")) {
                    holder.filterTabAdapter.setFilterItems(item.headings.flatMap { it.sectionBlogs }
                        .distinct().toList(), "")
                } else {
                    // Headings are matched by display name, so two headings with the same name
                    // have their blogs merged, and distinct keeps each blog once.
                    holder.filterTabAdapter.setFilterItems(item.headings.filter {
                        it.displayName == (tab.customView as TextView).text
                    }.flatMap {
                        it.sectionBlogs
                    }.distinct().toList(), (tab.customView as TextView).text.toString())
                }
                holder.filterRecycler.smoothScrollToPosition(0)

                // A missing or blank setting becomes "{}", so parsing yields an empty map rather
                // than failing.
                val json =
                    SettingsAccessor.string(
                        "EditorialTitleMapping",
                        "{}",
                        listOf<Pair<String, String>>().toMap(),
                        false
                    )
                        .ifBlank {
                            "{}"
                        }
                val type =
                    TypeFactory.defaultInstance()
                        .constructMapType(MutableMap::class.java, String::class.java, String::class.java)
                // If the JSON cannot be parsed, the empty map makes the lookup below return null.
                // For example, {"News":"Latest"} shows "Latest" when the News tab is chosen, while
                // a label absent from the map clears the title.
                val map: Map<String, String> = try {
                    Mapper.get().readValue(json, type)
                } catch (e: JsonProcessingException) {
                    e.clearLocation()
                    mapOf()
                }
                holder.title.text = map[(tab.customView as TextView).text.toString()]


                (tab.customView as TextView).text.let {
                    // The navigator receives the tab label, including the "everything" label.
                    adapterInterface.categoryBlogList(it.toString())
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        holder.headingTabLayout.attachTextStyleListener(
            selectedTextStyle = R.style.EditorialSelectedHeaderTabTextAppearance,
            defaultTextStyle = R.style.EditorialUnSelectedHeaderTabTextAppearance
        )

        // Fills the filter list only while it is empty, using all headings' blogs as the
        // "everything" tab does. Later binds keep whatever the last tab selection set.
        if (holder.filterTabAdapter.filterHeadings.isEmpty()) {
            holder.filterTabAdapter.setFilterItems(item.headings.flatMap { it.sectionBlogs }
                .distinct().toList(), "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderFilterViewHolder(
            parent.layoutInflater().inflate(
                R.layout.partial_editorial_header_filter,
                parent,
                false
            ), adapterInterface
        )
    }

    /**
     * The item behind this row, identified by view type 3, holds the headings that the tabs and
     * filters are built from.
     */
    data class HeaderFilter(val headings: List<EditorialHeader>) : ViewType {
        override val viewType: Int
            get() = 3
    }

    class HeaderFilterViewHolder(view: View, adapterInterface: EditorialBlogNavigator) :
        RecyclerView.ViewHolder(view) {
        val filterRecycler: RecyclerView = view.findViewById(R.id.editorial_filter_recycler)
        /**
         * The default title text, centring and 25 dp side padding are set once per holder, and tab
         * selections later overwrite the text.
         */
        val title: TextView = view.findViewById<TextView>(R.id.editorial_header).apply {
            text = NNSettingsString("EditorialHeaderTitleText")
            gravity = Gravity.CENTER
            updatePadding(
                left = dpToPx(25),
                right = dpToPx(25)
            )
        }
        private val headerTitle: TextView = view.findViewById<TextView>(R.id.editorial_header_title).apply {
            gone()
        }
        val headingTabLayout: TabLayout = view.findViewById(R.id.editorial_header_tabs)
        /**
         * Created on first use, which happens in init when it is set as the list adapter, so it
         * exists from construction on. Its callback passes the selected blogs and category
         * straight to the navigator.
         */
        val filterTabAdapter: FilterTabAdapter by lazy {
            FilterTabAdapter { selectedBlogs, selectedCategory ->
                adapterInterface.filterBlogList(selectedBlogs, selectedCategory)
            }
        }

        init {
            filterRecycler.apply {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                adapter = filterTabAdapter
            }
        }
    }
}
