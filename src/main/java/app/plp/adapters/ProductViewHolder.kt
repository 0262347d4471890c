/*
 * Looks up the product row's child views once per holder, so binding code does not search the view
 * tree each time. Only the image is required; every other view is nullable and stays null when the
 * inflated layout has no view with that id.
 */
package app.plp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = itemView.findViewById(R.id.product_list_image)
    val promo: ImageView? = itemView.findViewById(R.id.product_list_promo)
    val wasPrice: TextView? = itemView.findViewById(R.id.product_list_was_price)
    val price: TextView? = itemView.findViewById(R.id.product_list_price)
    val name: TextView? = itemView.findViewById(R.id.product_list_name)
    val swatches: LinearLayout? = itemView.findViewById(R.id.product_list_swatch_container)
    val swatchesExcess: TextView? = itemView.findViewById(R.id.product_list_swatch_excess)
    val fromLabel: TextView? = itemView.findViewById(R.id.product_list_from_label)
}
