/*
 * Holds the views of one order row, looked up once when the holder is created. Binding code can
 * then set the image area, status, date, order number and cost fields and their titles without
 * repeated findViewById calls.
 */
package app.orderhistory

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R

class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val multiImage: ConstraintLayout = view.findViewById(R.id.order_history_image)
    val statusTitle: TextView = view.findViewById(R.id.order_history_status_title)
    val status: TextView = view.findViewById(R.id.order_history_status)
    val dateTitle: TextView = view.findViewById(R.id.order_date_ordered_title)
    val date: TextView = view.findViewById(R.id.order_history_date)
    val orderNumberTitle: TextView = view.findViewById(R.id.order_history_number_title)
    val orderNumber: TextView = view.findViewById(R.id.order_history_order_number_text)
    val orderCost: TextView = view.findViewById(R.id.order_history_value_text)
}
