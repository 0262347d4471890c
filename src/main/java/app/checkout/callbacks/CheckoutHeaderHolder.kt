/*
 * Binds a title row. The holder's view must itself be a TextView, and items that are not a
 * CheckoutHeader are ignored.
 */
package app.checkout.callbacks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.ViewType

class CheckoutHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView = view as TextView

    fun bind(header: ViewType) {
        if (header is CheckoutHeader) {
            titleView.text = header.title
        }
    }
}
