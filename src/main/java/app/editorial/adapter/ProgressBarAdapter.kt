/*
 * Shows paging progress for an editorial list. It displays a label with the number of blogs
 * showing out of the total, a progress value, and a load-more button that sends nextPageLink to
 * the callback. Once every blog is showing, the button is restyled as disabled and its click
 * listener is removed. Otherwise it is styled as active and given extra padding.
 */
package app.editorial.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import androidx.core.view.updatePadding
import app.extensions.drawable
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class ProgressBarAdapter(@JvmField val callback: (nextPageLink: String) -> Unit) : BaseWidgetAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ProgressBarViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_editorial_progress_bar,
                        parent,
                        false
                )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is ProgressBarViewHolder) return
        if (item !is ProgressBar) return

        // The two counts are passed as text replacements keyed by the {BLOG} and {TOTAL} tokens of
        // the settings string.
        holder.text.text =  NNSettingsString("EditorialProgressBarTextPrefix", mapOf("{BLOG}" to item.blogShowing.toString(), "{TOTAL}" to item.total.toString()))

        val ctaView = holder.cta

        // Both branches set the text, background, color and listener because holders are recycled.
        // Skipping any of them could leave a stale click listener from a previous item on a list
        // that is already complete.
        if (item.total == item.blogShowing) {
            ctaView.text = NNSettingsString("EditorialProgressBarCtaDisable")
            ctaView.background = ctaView.context.drawable(R.drawable.editorial_cta_disable_mode)
            ctaView.setTextColor(ctaView.context.color(R.color.cvv_inactive))
            ctaView.setOnClickListener(null)
        } else {
            ctaView.text = NNSettingsString("EditorialProgressBarCta")
            ctaView.background = ctaView.context.drawable(R.drawable.editorial_cta_light_mode)
            ctaView.setTextColor(ctaView.context.color(R.color.colorAccent))
            ctaView.setOnClickListener { callback(item.nextPageLink) }

            // 40dp horizontal and 22dp vertical padding are converted to pixels for the device's
            // density.
            val margin = 40.dpToPx()
            val padding = 22.dpToPx()
            ctaView.updatePadding(left = margin, top = padding, right = margin, bottom = padding)
        }

        // With nothing showing, the progress is set straight to 0 without dividing by total.
        if (item.blogShowing == 0) {
            holder.progressBar.progress = 0
        } else {
            // The ratio is scaled to a percentage and truncated. For example, 7 of 20 gives 35,
            // and 2 of 3 gives 66.666…, which becomes 66.
            holder.progressBar.progress = (((item.blogShowing.toDouble() / item.total) * 100)).toInt()
        }
    }

    data class ProgressBar(
            val total: Int,
            val blogShowing: Int,
            val nextPageLink: String
    ): ViewType {
        /**
         * View type 7 sets progress-bar rows apart from blog listings (1) and CTA rows (5).
         */
        override val viewType: Int get() = 7
    }

    class ProgressBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.editorial_progress_bar_text)
        val cta: TextView = view.findViewById(R.id.editorial_progress_bar_cta)
        /**
         * The fully qualified name is needed because the nested data class ProgressBar shadows
         * android.widget.ProgressBar inside this adapter.
         */
        val progressBar: android.widget.ProgressBar = view.findViewById(R.id.editorial_progress_bar)
    }
}
