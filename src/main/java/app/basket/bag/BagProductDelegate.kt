/*
 * Binds basket line items into swipeable bag rows in a RecyclerView. The delegate inflates each
 * row, and the nested view holder looks up its child views once. A full bind fills in the text,
 * prices, promo line and thumbnail, and attaches click listeners that forward to BasketActions. It
 * also stores whether the low-stock animation should run, which onViewAttachedToWindow later reads
 * to resume or pause it. The payload bind handles partial updates that open or close the swipe
 * row, and passes any other payload to the supertype.
 */
package app.basket.bag

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.basket.BasketActions
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.databinding.BagProductItemBinding
import app.extensions.color
import app.extensions.formatPrice
import app.extensions.loadImage
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.airbnb.lottie.LottieAnimationView
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.SwipeRevealLayout
import com.ixnevia.android.utils.ViewType

class BagProductDelegate : ItemDelegate {

    /**
     * Computed once per delegate and put into the image URL's {WIDTH} placeholder, so every
     * thumbnail request asks for 80 dp converted to pixels.
     */
    private val thumbnailSizePx = dpToPx(80)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            BagProductItemBinding.inflate(parent.layoutInflater(), parent, false)
        return BagProductViewHolder(binding.root)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions
    ) {
        // These type checks make the delegate return quietly when given a holder or item it does
        // not handle, instead of throwing on a cast.
        if (holder !is BagProductViewHolder) return
        if (item !is LineItem) return

        // Holders are recycled, so a row left swiped open by a previous item is closed before the
        // new item is bound.
        holder.swipeLayout.close(false)

        holder.name.text = item.displayName
        holder.size.text = NNSettingsString(
            "BagProductSizeFormat",
            mapOf("{SIZE}" to item.sizeName)
        )
        holder.qty.text = NNSettingsString(
            "BagProductQtyFormat",
            mapOf("{QUANTITY}" to item.quantity.toString())
        ).underline()

        // Low stock means the item's maximum quantity is below the configured threshold: with a
        // threshold of 5, a maxQuantity of 3 shows the warning and a maxQuantity of 5 does not.
        val lowStock = item.maxQuantity < NNSettingsInt("LowStockThreshold")
        holder.stockWarning.showIf { lowStock }
        holder.stockAnimation.showIf { lowStock }
        // Plays the animation for low stock and otherwise cancels it, so a recycled holder does
        // not keep an animation left over from an earlier item.
        lowStock.then {
            holder.stockAnimation.playAnimation()
        } ?: holder.stockAnimation.cancelAnimation()
        // Kept on the holder so that onViewAttachedToWindow can decide between resuming and
        // pausing when the row comes back on screen.
        holder.shouldAnimate = lowStock

        holder.price.text = item.prices.listPrice.formatPrice(item.currency)
        // An original price of exactly 0.0 is treated as no earlier price; any other value is
        // shown with strike-through next to the list price.
        if (item.prices.originalPrice != 0.0) {
            holder.originalPrice.paintFlags =
                holder.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.originalPrice.text = item.prices.originalPrice.formatPrice(item.currency)
            holder.originalPrice.show()
            holder.price.setTextColor(
                holder.itemView.context.color(
                    R.color.nri_title_default_text_color
                )
            )
        } else {
            holder.originalPrice.gone()
            holder.price.setTextColor(
                holder.itemView.context.color(
                    R.color.nri_title_default_text_color
                )
            )
        }

        // Several item discounts are joined into one line with a configured separator; when there
        // are none, the text is cleared so an earlier item's promo cannot show again.
        if (item.prices.itemLevelDiscounts.isNotEmpty()) {
            holder.promo.text =
                item.prices.itemLevelDiscounts.joinToString(NNSettingsString("ItemLevelPromoSeperator")) { it.displayMessage }
            holder.promo.show()
        } else {
            holder.promo.text = null
            holder.promo.hide()
        }

        // The image URL comes from a configured template whose {WIDTH} and {SKU} placeholders take
        // the thumbnail size and the product id.
        holder.image.loadImage(
            url = NNSettingsUrl(
                "BaseImageUrl",
                mapOf("{WIDTH}" to thumbnailSizePx.toString(), "{SKU}" to item.productId)
            )
        )
        // Each listener captures the item bound here, so all of them are replaced on every bind;
        // otherwise a recycled row would act on the wrong item.
        holder.name.setOnClickListener(
            ItemSelectedClickListener(
                basketInterface,
                item
            )
        )
        holder.image.setOnClickListener(ItemSelectedListener(basketInterface, item))
        holder.qty.setOnClickListener(
            QuantitySelectedClickListener(
                basketInterface,
                item
            )
        )
        holder.addToWishlist.setOnClickListener(
            MoveToWishlistClickListener(
                basketInterface,
                item
            )
        )
        holder.removeFromBag.setOnClickListener(
            RemoveItemClickListener(
                basketInterface,
                item
            )
        )
        holder.removeCross.setOnClickListener(
            SwipeToggleClickListener(
                holder,
                basketInterface
            )
        )
        // The adapter position is read when the swipe happens, not at bind time, so it is still
        // correct after rows above have been inserted or removed.
        holder.swipeLayout.setSwipeOpenCallback {
            basketInterface.openAtPosition(holder.bindingAdapterPosition)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is BagProductViewHolder) return

        holder.shouldAnimate.then {
            holder.stockAnimation.resumeAnimation()
        } ?: holder.stockAnimation.pauseAnimation()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions,
        payload: MutableList<Any>
    ) {
        if (holder !is BagProductViewHolder) return
        if (item !is LineItem) return

        // Payload 1 plays the swipe demo, payload 2 closes the row
        when {
            // The delay is the configured demo length in milliseconds, passed to postDelayed.
            // Because the checks run in order, a payload that holds both 1 and 2 runs only the
            // demo.
            payload.contains(1) -> {
                holder.swipeLayout.open(true)
                holder.swipeLayout.postDelayed(
                    DemoCompletedRunnable(
                        holder,
                        basketInterface
                    ), NNSettingsInt("BagProductSwipeDemoLength").toLong()
                )
            }

            payload.contains(2) -> {
                // The close is posted to the row's message queue rather than run during the bind.
                holder.swipeLayout.post(
                    SwipeCloseRunnable(
                        holder
                    )
                )
            }

            else -> super.onBindViewHolder(holder, item, basketInterface, payload)
        }
    }

    /**
     * The root view is cast to SwipeRevealLayout, so the inflated layout's root must be one, or
     * creating the holder throws ClassCastException.
     */
    class BagProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = itemView.findViewById(ViewIds.bag_product_name)
        val image: ImageView = itemView.findViewById(ViewIds.bag_product_image)
        val qty: TextView = itemView.findViewById(ViewIds.bag_product_qty)
        val size: TextView = itemView.findViewById(ViewIds.bag_product_size)
        val price: TextView = itemView.findViewById(ViewIds.bag_product_price)
        val originalPrice: TextView = itemView.findViewById(ViewIds.bag_product_was_price)
        val stockWarning: View =
            itemView.findViewById<TextView>(ViewIds.bag_product_stock_warning).apply {
                // The warning text is the same for every row, so it is set once when the holder is
                // created rather than on each bind.
                text = NNSettingsString("BagLowStockWarningMessage")
            }
        val stockAnimation: LottieAnimationView =
            itemView.findViewById(ViewIds.bag_product_stock_warning_animation)
        val promo: TextView = itemView.findViewById(ViewIds.bag_product_promo)
        val addToWishlist: TextView = itemView.findViewById(ViewIds.bag_product_add_to_wishlist)
        val removeFromBag: TextView = itemView.findViewById(ViewIds.bag_product_remove)
        val swipeLayout: SwipeRevealLayout = itemView as SwipeRevealLayout
        val removeCross: View = itemView.findViewById<ImageView>(ViewIds.bag_product_remove_cross)
        /**
         * Starts as false and is written on every full bind before attach reads it.
         */
        var shouldAnimate: Boolean = false
    }
}
