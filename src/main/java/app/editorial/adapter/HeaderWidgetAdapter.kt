/*
 * Binds an EditorialHeaderWidget (view type 0) into a row with two TextViews. The header shows as
 * given, and the title falls back to the EditorialDefaultCategoryName setting when it is null or
 * empty. Gravity and top margin are set again on every bind.
 */
package app.editorial.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class HeaderWidgetAdapter : BaseWidgetAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is HeaderWidgetViewHolder) {
            return
        }
        if (item !is EditorialHeaderWidget) {
            return
        }

        holder.header.text = item.header

        // then returns the setting only when the title is null or empty, and otherwise null, so ?:
        // picks item.title. For example, "" shows the default category name and "Sports" shows
        // "Sports".
        holder.title.text = (item.title.isNullOrEmpty())
            .then { NNSettingsString("EditorialDefaultCategoryName") }
            ?: item.title
        // Applied on every bind rather than at creation, so each reused holder ends up with the
        // same centring and 25 dp top margin.
        holder.title.gravity = Gravity.CENTER_VERTICAL
        holder.title.updateMargins(
            top = dpToPx(25)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderWidgetViewHolder(
            parent.layoutInflater().inflate(
                R.layout.partial_editorial_header,
                parent,
                false
            )
        )
    }

    /**
     * The title may be null, and the binder above replaces null with the default name.
     */
    data class EditorialHeaderWidget(val header: String, val title: String?) : ViewType {
        override val viewType: Int
            get() = 0
    }

    class HeaderWidgetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.editorial_header_title)
        val header: TextView = view.findViewById(R.id.editorial_header)
    }
}
