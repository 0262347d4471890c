/*
 * Binds the active delivery pass row in the order summary list. DeliveryPassType wraps the pass
 * data together with a flag saying whether the row is shown from shipping method selection, and it
 * reports the DELIVERY_PASS_PAYMENT view type. onBindViewHolder sizes and loads the icon, then
 * fills the title, expiry and status text from the pass data and from settings strings.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.utils.ViewType

class DeliveryPassAdapter : BaseOrderSummaryDelegate() {

    /**
     * fromShippingMethod defaults to false, which gives the smaller icon size.
     */
    data class DeliveryPassType(
        val deliveryPass: DeliveryPassData,
        val fromShippingMethod: Boolean = false
    ): ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.DELIVERY_PASS_PAYMENT
    }

    class DeliveryPassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.delivery_pass_active_title)
        val expiryDate: TextView = view.findViewById(R.id.delivery_pass_expiry_date)
        val statusMessage: TextView = view.findViewById(R.id.delivery_pass_status_text)
        val deliveryPassIcon: ImageView = view.findViewById(R.id.delivery_pass_icon)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Holders or items of any other type are skipped, so the row keeps its previous content.
        if (holder !is DeliveryPassViewHolder) { return }
        if (item !is DeliveryPassType) { return }

        // The icon is larger when shown from the shipping method selection
        holder.deliveryPassIcon.setHeight(
            (item.fromShippingMethod.then { 42 } ?: 32).dpToPx()
        )
        // For example, with the flag set the icon is 38 dp wide by 42 dp high, and without it the
        // icon is 28 by 32. Each value is converted to pixels before it is applied.
        holder.deliveryPassIcon.setWidth(
            (item.fromShippingMethod.then { 38 } ?: 28).dpToPx()
        )
        // When addedSubscriptionInfo is missing, a null URL is passed to loadImage and orEmpty
        // leaves the title blank.
        holder.deliveryPassIcon.loadImage(item.deliveryPass.addedSubscriptionInfo?.imageUrl)
        holder.title.text = item.deliveryPass.addedSubscriptionInfo?.description.orEmpty()
        // The {DATE} placeholder in the ActiveDeliveryPassDate setting is replaced with the
        // formatted date from the subscription status.
        holder.expiryDate.text = NNSettingsString(
            key = "ActiveDeliveryPassDate",
            mapOf(
                "{DATE}" to item.deliveryPass.subscriptionStatus.getFormattedDate()
            )
        )
        // The status line is fixed settings text and does not vary with the pass data.
        holder.statusMessage.text = NNSettingsString("ActiveDeliveryPassStatus")

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DeliveryPassViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_delivery_pass_active,
                parent,
                false
            )
        )
    }

    companion object {}

}
