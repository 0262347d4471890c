package app.checkout.delivery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.checkout.deliverytype.model.DeliveryTypeInfo

/**
 * One row per delivery type (icon, title, subtitle); a tap hands the type's tag to selectedCallback.
 */
class DeliveryTypeAdapter(
    private val deliveryTypes: List<DeliveryTypeInfo>,
    @JvmField val selectedCallback: (String) -> Unit
) : RecyclerView.Adapter<DeliveryTypeAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(type: DeliveryTypeInfo) {
            itemView.findViewById<TextView>(ViewIds.delivery_type_title).text = type.title
            itemView.findViewById<TextView>(ViewIds.delivery_type_subtitle).text = type.subtitle
            val icon = itemView.resources.getIdentifier(type.icon, "drawable", itemView.context.packageName)
            itemView.findViewById<ImageView>(ViewIds.delivery_type_icon).setImageResource(icon)
            itemView.setOnClickListener(DeliveryTypeClickListener(this@DeliveryTypeAdapter, type))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_delivery_type, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(deliveryTypes[position])

    override fun getItemCount() = deliveryTypes.size
}
