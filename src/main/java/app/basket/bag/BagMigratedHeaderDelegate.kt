/*
 * Renders a header row and a link-styled button whose texts both depend on a count. Bind looks up
 * two plural settings with item.count, so the count alone selects the wording. It also attaches a
 * new click listener built from the basket actions each time the holder is bound, which replaces
 * the listener from any earlier bind.
 */
package app.basket.bag

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import app.ViewIds
import app.basket.BasketActions
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsPlural
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class BagMigratedHeaderDelegate : ItemDelegate {

    internal data class BagMigratedHeaderItem(
        val items: List<String>,
        val count: Int
    ) : ViewType {
        override val viewType: Int
            get() = 4
    }

    internal class BagMigratedHeaderViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(ViewIds.bag_migrated_header)
        val button: TextView = view.findViewById(ViewIds.bag_migrated_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.item_bag_migrated_header, parent, false)
        return BagMigratedHeaderViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketActions) {
        val h = holder as? BagMigratedHeaderViewHolder ?: return
        val i = item as? BagMigratedHeaderItem ?: return

        // The same count feeds both lookups, so the header and button wording always match.
        h.header.text = NNSettingsPlural("BagMigratedHeaderFormat", i.count)

        h.button.text = NNSettingsPlural("BagMigratedButton", i.count).underline()
        h.button.setOnClickListener(MigratedWishlistClickListener(basketInterface))
    }
}
