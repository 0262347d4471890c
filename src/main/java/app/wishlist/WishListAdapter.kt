/*
 * Binds wish-list items into swipeable RecyclerView rows, and gives each row a stock state (out of
 * stock, low stock or normal) that sets its message, its low-stock animation and what its main
 * button does. ItemViewHolder.bind reads state kept on the adapter (editMode, selectedItems and
 * cachedButtonWidth), so a change to any of these shows on the next bind. The editMode setter
 * clears the selection and rebinds every row. onViewAttachedToWindow resumes or pauses the
 * animation from the shouldAnimate flag that bind last set. In edit mode, bind clears the size and
 * button listeners and wires the checkbox and the row to selection listeners instead.
 */
package app.wishlist

import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.SwipeRevealBinder
import app.extensions.underline
import app.settings.SettingsAccessor.string
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.ItemListAdapter
import com.ixnevia.android.R
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_wishlist_list.view.*

class WishListAdapter(val wishlistView: WishListView) : ItemListAdapter<WishListAdapter.ItemViewHolder, ApiWishListItem>() {
    // Image widths in pixels. A row whose wishListItemId is in selectedItems gets the narrower
    // width.
    @JvmField val selectedImageWidth = dpToPx(50)
    @JvmField val defaultImageWidth = dpToPx(80)
    // Holds the wishListItemId values of checked rows. bind compares them with item.wishListItemId
    // for both the checkbox state and the image width.
    val selectedItems = ArrayList<Int>()
    val swipeRevealBinder = SwipeRevealBinder()
    // Zero means not measured yet. The first bind measures it, and every later row reuses that
    // value.
    var cachedButtonWidth: Int = 0
    var editMode: Boolean = false
        set(value) {
            // Clearing the selection on every toggle means each switch of mode starts with nothing
            // checked. The range change rebinds all rows, so drag lock, checkboxes and listeners
            // follow the new mode.
            field = value
            selectedItems.clear()
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], wishlistView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wishlist_list, parent, false)
        return ItemViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        // Rows recycled back onto the screen keep the state chosen in bind: low-stock rows resume
        // the animation and all others stay paused.
        if (holder.shouldAnimate) {
            holder.itemView.wishlist_low_stock_animation.resumeAnimation()
        } else {
            holder.itemView.wishlist_low_stock_animation.pauseAnimation()
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bind and read in onViewAttachedToWindow; it is true only in the low-stock branch.
         */
        var shouldAnimate = false
        fun bind(item: ApiWishListItem, wishlistView: WishListView) {
            // Size the button once so it fits the longer of its two possible labels
            if (cachedButtonWidth == 0){
                val bounds = Rect()
                val textPaint = itemView.wishlist_add_bag_button.paint

                // The button shows the add label normally and the remove label when out of stock,
                // so the width is measured on the longer of the two settings strings.
                val text = (NNSettingsString("PDPAddToBagButton").length > NNSettingsString("WishListRemoveButtonText").length).then {
                    NNSettingsString("PDPAddToBagButton")
                } ?: NNSettingsString("WishListRemoveButtonText")
                textPaint.getTextBounds(text, 0, text.length, bounds)
                val textWidth = bounds.width()
                // Measured text plus 36dp of padding. For example, a 120px label on a density-2
                // screen gives 120 + 72 = 192px.
                cachedButtonWidth = textWidth  + dpToPx(36)
            }
            // Set on every bind so that recycled views also get the shared minimum width.
            itemView.wishlist_add_bag_button.minWidth = cachedButtonWidth

            swipeRevealBinder.bind(itemView.wishlist_swipe_layout)
            // Closing without animation resets a recycled row that was left swiped open. The drag
            // lock stops swiping while in edit mode.
            itemView.wishlist_swipe_layout.close(false)
            itemView.wishlist_swipe_layout.dragLock(editMode)

            // Display name of the variant whose sizeKey matches the item's. It is null when there
            // are no variants or no match.
            val selectedVariant = item
                    .variants?.firstOrNull({ it.sizeKey == item.sizeKey })?.altSizeName
            // Low stock is flagged when the selected variant is below the threshold.
            val hasLowStock = item
                    .variants?.firstOrNull({ it.sizeKey == item.sizeKey && it.quantity < NNSettingsInt("LowStockThreshold") }) != null
            // With sizeKey "0", the item is out of stock only when no variant has stock. Otherwise
            // only the matching variant's quantity counts, and a missing variant counts as zero.
            // Examples: "0" with quantities 0 and 3 is in stock; a sizeKey with no matching
            // variant is out of stock; null variants fall through to the zero case, so they are
            // out of stock too.
            val sizeNotSelected = (item.sizeKey == "0")
            val isOutOfStock = sizeNotSelected.then {
                item
                        .variants?.none { it.quantity > 0 }
            } ?: ((item
                        .variants?.firstOrNull({ it.sizeKey == item.sizeKey })?.quantity).orZero() <= 0)

            itemView.wishlist_remove.text = string("CardsSwipeRemove")
            // The swipe-revealed remove action for this row.
            itemView.wishlist_remove.setOnClickListener(WishlistRemoveFallbackClickListener(this@WishListAdapter, item, wishlistView, item))

            // Falls back to the underlined select-size prompt when the variant name is null or
            // empty.
            itemView.wishlist_size_text.text = (selectedVariant == null || selectedVariant.isEmpty()).then {
                NNSettingsString("SelectSizeWishListButtonText").underline()
            } ?: selectedVariant?.underline()

            itemView.wishlist_add_bag_button.text = string("PDPAddToBagButton")
            itemView.wishlist_add_bag_button.setBackgroundResource(R.drawable.btn_transactional)

            itemView.wishlist_product_title_text.text = item.name

            itemView.wishlist_price_text.text = item.getCostFormatted()
            // The was-price is hidden when it is 0.0. The strike-through flag is OR-ed in, so
            // repeated binds leave it set.
            itemView.wishlist_discount_price_text.showIf { item.getWasCost() != 0.0 }
            itemView.wishlist_discount_price_text.text = item.getWasCostFormatted()
            itemView.wishlist_discount_price_text.paintFlags = itemView.wishlist_discount_price_text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The from-price prefix shows only for items with a price range that have no size
            // selected.
            itemView.wishlist_price_from_label.showIf { item.hasPriceRange && sizeNotSelected }
            itemView.wishlist_price_from_label.text = NNSettingsString("FromPricePrefixWishlistLabel")

            // Out of stock takes precedence over low stock. The main button turns into an outlined
            // remove button.
            if (isOutOfStock) {
                shouldAnimate = false
                itemView.wishlist_low_stock_animation.gone()
                itemView.wishlist_low_stock_animation.cancelAnimation()
                itemView.wishlist_stock_message.show()
                itemView.wishlist_stock_message.text = string("CheckStockOutOfStock")
                itemView.wishlist_add_bag_button.text = string("WishListRemoveButtonText")
                itemView.wishlist_add_bag_button.setBackgroundResource(R.drawable.btn_ripple_primary_outline)
                itemView.wishlist_add_bag_button.setOnClickListener(WishlistOutOfStockRemoveClickListener(this@WishListAdapter, item, wishlistView, item))
            } else if (hasLowStock) {
                // Low stock starts the animation and keeps add-to-bag as the button action.
                shouldAnimate = true
                itemView.wishlist_low_stock_animation.show()
                itemView.wishlist_low_stock_animation.playAnimation()
                itemView.wishlist_stock_message.show()
                itemView.wishlist_stock_message.text = string("BagLowStockWarningMessage")
                itemView.wishlist_add_bag_button.setOnClickListener(WishlistAddToBagClickListener(sizeNotSelected, item, wishlistView, this@WishListAdapter, item))
            } else {
                // The normal state hides the message but still resets its text and stops the
                // animation left from a previous binding.
                shouldAnimate = false
                itemView.wishlist_low_stock_animation.gone()
                itemView.wishlist_low_stock_animation.cancelAnimation()
                itemView.wishlist_stock_message.hide()
                itemView.wishlist_stock_message.text = string("BagLowStockWarningMessage")
                itemView.wishlist_add_bag_button.setOnClickListener(SizeSelectClickListener(sizeNotSelected, item, wishlistView, this@WishListAdapter, item))
            }
            item
                    .variants?.let {
                val variants = it
                itemView.wishlist_size_text.setOnClickListener(WishlistSizeDialogClickListener(wishlistView, variants, item))
            }

            // Loads the image asynchronously with the application context, so the request is not
            // tied to this row's context.
            Picasso.with(BaseApplication.getContext()).load(item.imageUrl).into(itemView.wishlist_image)
            // Picks the image width by selection state, because the same view may have shown a
            // selected item before.
            itemView.wishlist_image.setWidth(if (selectedItems.contains(item.wishListItemId)) this@WishListAdapter.selectedImageWidth else this@WishListAdapter.defaultImageWidth)

            if (editMode) {
                // The checkbox listener is removed before isChecked is restored, so restoring the
                // state does not fire the selection listener. It is attached again afterwards.
                itemView.wishlist_edit_icon.setOnCheckedChangeListener(null)
                itemView.wishlist_size_text.setOnClickListener(null)
                itemView.wishlist_add_bag_button.setOnClickListener(null)
                // Clears any animation on the button, which has no click action in edit mode.
                itemView.wishlist_add_bag_button.clearAnimation()
                itemView.wishlist_edit_icon.isChecked = selectedItems.contains(item.wishListItemId)
                itemView.wishlist_row_item.setOnClickListener(WishlistEditIconClickListener(this@WishListAdapter, this))
                itemView.wishlist_edit_icon.show()
                itemView.wishlist_edit_icon.setOnCheckedChangeListener(WishListCheckedChangeListener(this@WishListAdapter, item, this))
            } else {
                itemView.wishlist_edit_icon.hide()
                // Outside edit mode the checkbox is hidden and a row tap goes to the item
                // listener.
                itemView.wishlist_row_item.setOnClickListener(WishListItemClickListener(item, this, wishlistView, item))
                item
                        .variants?.let {
                    val variants = it
                    itemView.wishlist_size_text.setOnClickListener(WishlistSizeDialogFallbackClickListener(wishlistView, variants, item))
                }
            }
        }

    }
}
