/*
 * Shows a CheckoutHeader title in a view that must be a TextView, or the cast throws when the
 * holder is built. Bind ignores any other ViewType.
 */
package com.ixnevia.android.checkout

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.ViewType

class CheckoutHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView = view as TextView

    fun bind(header: ViewType) {
        if (header !is CheckoutHeader) {
            return
        }

        titleView.text = header.title
    }
}
