/*
 * Shows a section heading in the order summary as a single TextView. The Header item resolves its
 * text once, from the given settings key. Binding copies that text into the row.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

class OrderSummaryHeaderAdapter(): OrderSummaryViewTypeDelegateAdapter() {

    data class Header(private val setting: String): ViewType {
        /**
         * The key is passed as both arguments. The text is fixed when the Header is built, so a
         * later settings change needs a new Header.
         */
        private val title: String = NNSettingsString(setting, setting)

        override val viewType: Int get() = 10
        fun getTitle(): String = title
    }
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        val view = inflater.inflate(R.layout.item_order_summary_header, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        val header = item as? Header ?: return
        // This expects the inflated layout's root to be a TextView. Otherwise, or if the item is
        // not a Header, nothing is set.
        val vh = holder.itemView as? TextView ?: return
        vh.text = header.getTitle()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
