/*
 * Renders section-header rows in the order summary. HeaderItem holds a settings key and resolves
 * its title text once, when it is constructed. The delegate inflates the header layout and, on
 * bind, copies that title into the row. Items that are not a HeaderItem are ignored.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.NNSettingsString

class HeaderSummaryDelegate : BaseOrderSummaryDelegate() {

    class HeaderItem(val setting: String) : ViewType {

        val title = NNSettingsString(setting, setting)

        override val viewType: Int get() = OrderSummaryAdapter.HEADER_SUMMARY

        /**
         * Equality and hashing use only the setting key, so two items with the same key match even
         * if their resolved titles differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderItem) return false

            if (setting != other.setting) return false

            return true
        }

        override fun hashCode(): Int {
            return setting.hashCode()
        }

        override fun toString(): String {
            return "Header(setting=$setting)"
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeaderViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_header, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (item !is HeaderItem) {
            return
        }
        /**
         * The header layout's root must itself be a TextView; otherwise the bind leaves the row
         * unchanged.
         */
        holder.itemView.takeIf { it is TextView }?.apply {
            (this as? TextView)?.text = item.title
        }
    }
}
