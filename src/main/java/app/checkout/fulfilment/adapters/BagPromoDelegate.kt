/*
 * Supplies the order summary list with the promo code row. It inflates the row and hands the
 * constructor's promoApplied function to the holder as its callback. On bind it forwards a
 * BagPromoItem to the holder's own bind method.
 */
package app.checkout.fulfilment.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.basket.bag.BagPromoDelegate.BagPromoItem
import app.basket.bag.BagPromoDelegate.BagPromoViewHolder
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import app.telemetry.ViewUtils

class BagPromoDelegate(private val promoApplied: (coupon: String) -> Unit) :
    BaseOrderSummaryDelegate() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BagPromoViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_bag_promo,
                parent,
                false
            ),
            false
        ).apply {
            // The 2dp elevation is converted to pixels before it is set, so the shadow depth stays
            // the same across screen densities.
            itemView.elevation = ViewUtils.convertDpToPixelFloat(2f);
            callback = promoApplied
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder or item of the wrong type is skipped without an error, and the row keeps
        // whatever it showed before.
        if (holder !is BagPromoViewHolder) return
        if (item !is BagPromoItem) return

        holder.bind(item)
    }
}
