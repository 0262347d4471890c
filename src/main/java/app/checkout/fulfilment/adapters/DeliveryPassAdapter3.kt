/*
 * Shows a delivery-pass upsell row in the order summary. The first eligible pass in
 * DeliveryPassData supplies the image, title, description and list price. The remove link is tied
 * to the delivery-pass line item found in the checkout session's basket at bind time. Each bind
 * also creates an AnimatorSet whose end listener calls updateCallback, and removeView plays a fade
 * on that set. A holder or item of the wrong type makes binding a no-op.
 */
package app.checkout.fulfilment.adapters

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.checkout.callbacks.CheckoutSession
import app.extensions.AnimationListenerBase
import app.extensions.loadImage
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.utils.ViewType

class DeliveryPassAdapter3(
    val lineItemCallback: (LineItem) -> Unit,
    private val updateCallback: () -> Unit
) : BaseOrderSummaryDelegate() {

    companion object {}

    /**
     * Wraps the pass data so the order summary list can route it to this delegate via
     * DELIVERY_PASS_UPSELL.
     */
    data class DeliveryPassType(val deliveryPass: DeliveryPassData) : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.DELIVERY_PASS_UPSELL
    }

    class DeliveryPassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * layout is the container whose alpha removeView animates.
         */
        val layout: ConstraintLayout = view.findViewById(R.id.delivery_pass_as_product_layout)
        val deliveryPassTitle: TextView = view.findViewById(R.id.order_summary_delivery_pass_title)
        val deliveryPassBody: TextView = view.findViewById(R.id.order_summary_delivery_pass_message)
        val deliveryPassPrice: TextView = view.findViewById(R.id.order_summary_delivery_pass_price)
        val deliveryPassRemoveBtn: TextView = view.findViewById(R.id.order_summary_remove_btn)
        val deliveryPassIcon: ImageView = view.findViewById(R.id.order_summary_delivery_pass_image)
    }
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.item_order_summary_delivery_pass, parent, false)
        return DeliveryPassViewHolder(v)
    }

    // Fades the pass row out; the set's listener reports the end through updateCallback
    private fun removeView(holder: RecyclerView.ViewHolder, set: AnimatorSet) {
        // A holder of another type is ignored, so neither the fade nor the set's end listener
        // runs.
        if (holder is DeliveryPassViewHolder) {
            val animator = ObjectAnimator.ofFloat(holder.layout, "alpha", 1f, 0f).apply {
                // 1000 ms takes alpha from fully opaque (1) to fully transparent (0).
                duration = 1000L
            }
            set.play(animator)
            // Starting the set that bind created lets that set's listener call updateCallback once
            // the fade ends.
            set.start()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {

        if (holder !is DeliveryPassViewHolder) return

        if (item !is DeliveryPassType) return

        // This is null when there are no eligible passes, and then the image URL and the texts
        // below are null.
        val deliveryPass = item.deliveryPass.eligiblePasses.firstOrNull()
        val basket = CheckoutSession.data.checkoutBasket?.basket
        // This is null when the session has no basket or when no line item has isDeliveryPass set.
        val deliveryPassLineItem = basket?.lineItems?.firstOrNull { it.isDeliveryPass }

        // Falls back to an empty string when any link in the price chain is missing.
        val price = item.deliveryPass.eligiblePasses.firstOrNull()?.priceInfo?.listPrice?.formattedValue ?: ""

        holder.deliveryPassIcon.loadImage(deliveryPass?.images?.firstOrNull()?.url)
        holder.deliveryPassTitle.text = item.deliveryPass.eligiblePasses.firstOrNull()?.displayName
        holder.deliveryPassBody.text = item.deliveryPass.eligiblePasses.firstOrNull()?.description
        holder.deliveryPassPrice.text = price

        // A fresh set is built on every bind. Start and cancel are ignored; only the end of the
        // set triggers updateCallback.
        val set = AnimatorSet().apply {
            addListener(object : AnimationListenerBase() {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator, reverse: Boolean) {
                    updateCallback()
                }
            })
        }

        val removeAction = { removeView(holder, set) }

        holder.deliveryPassRemoveBtn.apply {
            text = NNSettingsString("DeliveryPassRemoveCtaText").underline()
            // The listener receives the possibly null line item together with this adapter.
            setOnClickListener(LineItemInfoClickListener(deliveryPassLineItem, this@DeliveryPassAdapter3))
        }
    }

}
