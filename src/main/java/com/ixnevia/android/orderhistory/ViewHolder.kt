/*
 * Holds the views of one line-item row in the selected order screen, filled in by
 * SelectedOrderHistoryAdapter.
 */
package com.ixnevia.android.orderhistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.views.SquareImageView

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A SquareImageView that receives the product image Picasso loads in the adapter.
     */
    val image: SquareImageView = view.findViewById(R.id.order_history_selected_image)
    val productName: TextView = view.findViewById(R.id.order_history_selected_title)
    val sizeLabel: TextView = view.findViewById(R.id.order_history_selected_size_label)
    val quantityLabel: TextView = view.findViewById(R.id.order_history_selected_quantity_label)
    val cost: TextView = view.findViewById(R.id.order_history_selected_cost)

}
