/*
 * Fills a list header's title and subtitle from settings strings under fixed keys; bind takes no
 * data.
 */
package app.plp.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R

class PlpHeaderViewHolder(
    private val headerView: View
) : RecyclerView.ViewHolder(headerView) {
    fun bind() {
        // Both lookups are nullable, so a layout missing either view is skipped instead of
        // failing.
        val carouseTitle: TextView? =
            headerView.findViewById(R.id.britetro_plp_header_title)
        carouseTitle?.text = NNSettingsString("BritetroPlpCarouselTitle")

        val carouseSubtitle: TextView? =
            headerView.findViewById(R.id.britetro_plp_header_subtitle)
        carouseSubtitle?.text = NNSettingsString("BritetroPlpCarouselSubtitle")
    }
}
