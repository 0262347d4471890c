/*
 * Binds basket line items into swipeable bag rows for a RecyclerView and routes each row's taps
 * back to the basket through BasketInterface. The full bind fills in name, size, quantity, prices,
 * promo text, the low-stock warning and the image. It also resets the row's swipe state and
 * replaces every click listener with one bound to the current item. The bind stores whether the
 * row is low on stock in the holder's shouldAnimate flag, and onViewAttachedToWindow reads that
 * flag later. The payload bind only drives the swipe layout, either playing an open-then-close
 * demo or closing the row.
 */
package com.ixnevia.android.basket.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.databinding.ItemBagProductBinding
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.SwipeRevealLayout
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.color
import com.ixnevia.android.utils.formatPrice
import com.ixnevia.android.utils.loadImage
import com.ixnevia.android.utils.underline

class BagProductViewDelegateAdapter : BagViewTypeDelegateAdapter {

    /**
     * Computed once per adapter and passed as the {WIDTH} value of the image URL, so every row
     * asks for the same pixel width.
     */
    private val imageWidth = 80.dpToPx()

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val name: TextView = itemView.findViewById(R.id.bag_product_name)
        val image: ImageView = itemView.findViewById(R.id.bag_product_image)
        val qty: TextView = itemView.findViewById(R.id.bag_product_qty)
        val size: TextView = itemView.findViewById(R.id.bag_product_size)
        val price: TextView = itemView.findViewById(R.id.bag_product_price)
        val originalPrice: TextView = itemView.findViewById(R.id.bag_product_was_price)
        // The warning text comes from settings and is set only here, when the holder is created,
        // not on each bind.
        val stockWarning: View = itemView.findViewById<TextView>(R.id.bag_product_stock_warning).apply {
            text = NNSettingsString("BagLowStockWarningMessage")
        }
        val stockAnimation: LottieAnimationView = itemView.findViewById(R.id.bag_product_stock_warning_animation)
        val promo: TextView = itemView.findViewById(R.id.bag_product_promo)
        val addToWishlist: TextView = itemView.findViewById(R.id.bag_product_add_to_wishlist)
        val removeFromBag: TextView = itemView.findViewById(R.id.bag_product_remove)
        // The inflated root must be a SwipeRevealLayout, or this cast throws when the holder is
        // created.
        val swipeLayout: SwipeRevealLayout = itemView as SwipeRevealLayout
        val removeCross: View = swipeLayout.findViewById<ImageView>(R.id.bag_product_remove_cross)
        // Set on each full bind so that a row reattached after scrolling knows whether its stock
        // animation should run.
        var shouldAnimate = false
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemBagProductBinding.inflate(
                parent.layoutInflater(), parent, false
            ).root
        )
    }

    /**
     * Holders of any other type are ignored.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? ViewHolder ?: return).apply {
            // The animation is always resumed and paused again when it shouldn't run
            shouldAnimate.then(stockAnimation.resumeAnimation()) ?: stockAnimation.pauseAnimation()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketInterface) {
        (holder as? ViewHolder ?: return).apply {
            // Returns without changing the row if the item is not a LineItem, so the row keeps
            // whatever it showed before.
            val lineItem = item as? LineItem ?: return
            // Snaps a recycled row shut without animation, so a swipe left open on another item
            // does not carry over.
            swipeLayout.close(false)
            name.text = lineItem.displayName
            size.text = NNSettingsString(
                "BagProductSizeFormat",
                mapOf("{SIZE}" to lineItem.sizeName)
            )
            qty.text = NNSettingsString(
                "BagProductQtyFormat",
                mapOf("{QUANTITY}" to lineItem.quantity.toString())
            ).underline()

            // The comparison is strict. With a threshold of 5, a maxQuantity of 3 shows the
            // warning and a maxQuantity of 5 does not.
            val isLowStock = lineItem.maxQuantity < NNSettingsInt("LowStockThreshold")
            stockWarning.showIf { isLowStock }
            stockAnimation.showIf { isLowStock }
            isLowStock.then(stockAnimation.playAnimation()) ?: stockAnimation.cancelAnimation()
            shouldAnimate = isLowStock

            price.text = lineItem.prices.listPrice.formatPrice(lineItem.currency)
            // An originalPrice of exactly 0.0 means there is no earlier price. Any other value is
            // shown struck through, and the current price takes the now-price colour.
            if (lineItem.prices.originalPrice != 0.0) {
                // The strike flag is only ever added, never removed, but the view is gone whenever
                // there is no original price.
                originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                originalPrice.text = lineItem.prices.originalPrice.formatPrice(lineItem.currency)
                originalPrice.show()
                price.setTextColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
            } else {
                originalPrice.gone()
                price.setTextColor(holder.itemView.context.color(R.color.nri_title_default_text_color))
            }

            // With several discounts, the messages are joined by the separator taken from
            // settings.
            if (lineItem.prices.itemLevelDiscounts.isNotEmpty()) {
                promo.text = lineItem.prices.itemLevelDiscounts.joinToString(
                    separator = NNSettingsString("ItemLevelPromoSeperator"),
                    transform = { it.displayMessage }
                )
                promo.show()
            } else {
                // The text is cleared before hiding so a recycled row shows no stale promo if it
                // is later made visible.
                promo.text = null
                promo.hide()
            }

            image.loadImage(
                NNSettingsUrl(
                    "BaseImageUrl",
                    mapOf(
                        "{WIDTH}" to imageWidth.toString(),
                        "{SKU}" to lineItem.productId
                    )
                )
            )

            // Every listener is reassigned on each bind, so a recycled row reports its current
            // lineItem rather than a previous one.
            name.setOnClickListener { basketInterface.itemSelected(lineItem) }
            image.setOnClickListener { basketInterface.itemSelected(lineItem) }
            qty.setOnClickListener { basketInterface.quantitySelected(lineItem) }
            addToWishlist.apply {
                setOnClickListener { basketInterface.moveItemToWishList(lineItem) }
            }
            removeFromBag.setOnClickListener { basketInterface.removeItem(lineItem) }
            removeCross.setOnClickListener {
                if (swipeLayout.isClosed) {
                    swipeLayout.open(true)
                    // adapterPosition is read when the tap happens, not at bind time, so it
                    // reflects the row's position at that moment.
                    basketInterface.openAtPosition(adapterPosition)
                } else {
                    swipeLayout.close(true)
                }
            }

            // A swipe gesture that opens the row reports its position the same way a cross tap
            // does.
            swipeLayout.setSwipeOpenCallback { basketInterface.openAtPosition(adapterPosition) }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketInterface,
        payload: MutableList<Any>
    ) {
        (holder as? ViewHolder ?: return)
        (item as? LineItem ?: return)

        // Payload 1 plays the swipe demo, payload 2 closes the swipe layout
        when {
            // Payload 1 is checked first, so if both 1 and 2 are present only the demo runs.
            payload.contains(1) -> {
                with(holder) {
                    swipeLayout.open(true)
                    // The delay setting is passed to postDelayed as milliseconds. The close and
                    // the demoCompleted call both happen after it elapses.
                    swipeLayout.postDelayed({
                        swipeLayout.close(true)
                        basketInterface.demoCompleted()
                    }, NNSettingsInt("BagProductSwipeDemoLength").toLong())
                }
            }
            payload.contains(2) -> (holder as? ViewHolder)?.apply {
                // The close is posted to the view's message queue, so it runs after the current
                // layout pass and not inside the bind.
                swipeLayout.post {
                    swipeLayout.close(true)
                }
            }
            else -> super.onBindViewHolder(holder, item, basketInterface, payload)
        }
    }
}
