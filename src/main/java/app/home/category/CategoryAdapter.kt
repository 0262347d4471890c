/*
 * Shows a list of categories and highlights the one whose label matches the selected category for
 * the user's landing division. The selected index is computed from a JSON settings map at creation
 * and again after login. A click updates the index, passes the label to the callback and rebinds
 * every row, so only one row shows as selected.
 */
package app.home.category

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.UserSession
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.MapType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.Category

class CategoryAdapter(
    private val categoryList: List<Category>,
    private val callback: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position of the highlighted category, or -1 when no label matches, in which case no
     * row is highlighted.
     */
    @JvmField var selectedIndex = 0

    init {
        refreshSelectedIndex()
    }

    fun refreshSelectedIndex() {
        // A blank setting is treated as an empty JSON object, so parsing yields an empty map.
        val jsonString = NNSettingsString("NewCategoryTreeMapping", "{}").ifBlank { "{}" }
        val mapType: MapType = TypeFactory.defaultInstance()
            .constructMapType(Map::class.java, String::class.java, String::class.java)
        // Malformed JSON falls back to an empty map, which sends the lookup to the default setting
        // below.
        val selectedCategoryTree: Map<String, String> = try {
            JsonMapper.get().readValue(jsonString, mapType)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        // Falls back to the configured default category when the division has no mapping
        val selectedLabel = selectedCategoryTree.entries.firstOrNull {
            it.key == UserSession.landingDivision.contentFilterValue
        }?.value ?: NNSettingsString("HomescreenCategoryWomenValue")
        // For example, labels [Women, Men] with selectedLabel Men give an index of 1.
        selectedIndex = categoryList.indexOfFirst { category ->
            category.label == selectedLabel
        }
    }

    override fun getItemCount() = categoryList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CategoryViewHolder) {
            return
        }
        val category = categoryList[position]
        holder.bind(category, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_homescreen_category, parent, false)
        )

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val labelView: TextView = view.findViewById(ViewIds.category_label)
        private val layout: FrameLayout = view.findViewById(ViewIds.item_homescreen_category_layout)

        fun bind(category: Category, callback: (String) -> Unit) {
            labelView.apply {
                text = category.label
                // Compared against the holder's current position, so recycled rows reflect the
                // selection after rebinding.
                isSelected = selectedIndex == bindingAdapterPosition
                // `then` yields black only for the selected row; every other row falls back to
                // gray.
                setTextColor(isSelected.then { Color.BLACK } ?: Color.GRAY)
            }
            layout.setOnClickListener {
                callback(category.label)
                // The callback sees the label before selectedIndex changes, and the full refresh
                // then repaints both the old and the new row.
                selectedIndex = bindingAdapterPosition
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Recomputes the selection from the landing division as it stands after login, then redraws
     * every row.
     */
    fun onUserLoginEvent() {
        refreshSelectedIndex()
        notifyDataSetChanged()
    }

}
