/*
 * Shows each string of items as a row with a radio button, checking only the row whose position
 * equals selectedItem.
 */
package app.bottomsheet.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R

class CancelOptionsAdapter(
    val items: List<String>,
    val callback: (String) -> Unit) : RecyclerView.Adapter<CancelOptionsAdapter.CancelOptionViewHolder>() {

    /**
     * Position of the chosen row; the starting -1 matches no position, so no radio is checked
     * until it changes.
     */
    var selectedItem = -1

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CancelOptionViewHolder, position: Int) {
        holder.cancelOption.text = items[position]
        holder.radio.isChecked = position == selectedItem

        // Set on listener
        holder.itemView.setOnClickListener(ListItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelOptionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return CancelOptionViewHolder(parent.layoutInflater().inflate(R.layout.item_order_cancel, parent, false))
    }

    inner class CancelOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val radio: RadioButton = itemView.findViewById(R.id.order_cancel_radio)
        val cancelOption: TextView = itemView.findViewById(R.id.order_cancel_option_text)
    }
}
