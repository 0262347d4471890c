/*
 * Shows an editorial summary as HTML-formatted text and sends link taps to the constructor
 * callback. Each bind sets the parsed text and attaches a LinkClickMovementMethod that forwards
 * whatever string it reports.
 */
package app.editorial.adapter

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.LinkClickMovementMethod
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Component
import com.ixnevia.android.utils.ViewType

class SummaryTextAdapter(
    val callback: (String?) -> Unit
) : BaseWidgetAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SummaryTextViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_editorial_summary_text,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is SummaryTextViewHolder) return
        if (item !is SummaryText) return

        // The Spanned result is kept rather than turned into a String, so the HTML formatting and
        // link spans stay in the text.
        holder.summaryText.text = Html.fromHtml(item.component.value.text)
        // A new movement method is set on every bind. The callback takes String?, so any null it
        // receives is passed through as is.
        holder.summaryText.movementMethod = LinkClickMovementMethod {
            callback(it)
        }
    }

    data class SummaryText(
        val component: Component
    ) : ViewType {
        override val viewType: Int get() = 4
    }

    class SummaryTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val summaryText: TextView = view.findViewById(R.id.editorial_summary_text)
    }
}
