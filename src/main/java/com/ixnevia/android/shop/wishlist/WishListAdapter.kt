/*
 * Binds wish-list items to swipeable rows that show a price, the stock state and a button whose
 * text, style and click action depend on stock. Each bind resets every view it touches, because
 * recycled holders keep the state of earlier items. In edit mode the row clicks and button actions
 * are removed, and a row tap toggles a checkbox instead. Selection is held in `selectedItems` and
 * changes the image width. Low-stock rows set `shouldAnimate`, which `onViewAttachedToWindow`
 * reads to resume or pause the animation.
 */
package com.ixnevia.android.shop.wishlist

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.R
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.tracking.ImpressionAdapter
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.SwipeRevealBindHelper
import com.ixnevia.android.utils.underline
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_wishlist_list.view.*

class WishListAdapter(private val wishlistView: WishListContract.View) : ImpressionAdapter<WishListAdapter.ViewHolder, ApiWishListItem>() {

    // Setting the mode clears the selection first and then rebinds every row, so each bind sees an
    // empty selection and swaps its listeners and checkbox for the new mode.
    var editMode = false
        set(value) {
            field = value
            selectedItems.clear()
            notifyItemRangeChanged(0, itemCount)
        }
    // Holds `wishListItemId` values, not adapter positions, so a selection stays with its item
    // when positions shift.
    var selectedItems = arrayListOf<Int>()

    private val swipeRevealHelper = SwipeRevealBindHelper()
    // A selected row shows a 50dp image and an unselected row an 80dp image, leaving room for the
    // checkbox.
    private val selectedImageWidth = dpToPx(50)
    private val unselectedImageWidth = dpToPx(80)

    // Zero means not measured yet; the first bind sets it and every holder then shares it.
    private var minBagButtonWidth = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], wishlistView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wishlist_list, parent, false)
        return ViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // The animation is always resumed first and paused again when the row should not animate
        holder.shouldAnimate.then(holder.itemView.wishlist_low_stock_animation.resumeAnimation())
                ?: holder.itemView.wishlist_low_stock_animation.pauseAnimation()
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        var shouldAnimate = false

        fun bind(response: ApiWishListItem, wishlistView: WishListContract.View) {
            // Measured once from the button's paint. With a 120px label at density 2, the width is
            // 72 + 120 = 192px: 18dp padding on each side plus the text.
            if (minBagButtonWidth == 0) {
                val rect = Rect()

                // Size the button to fit the longer of its two labels
                val paint = itemView.wishlist_add_bag_button.paint
                val buttonText = (NNSettingsString("PDPAddToBagButton").length > NNSettingsString("WishListRemoveButtonText").length).then(NNSettingsString("PDPAddToBagButton"))
                        ?: NNSettingsString("WishListRemoveButtonText")
                paint.getTextBounds(
                        buttonText,
                        0,
                        buttonText.length,
                        rect)

                minBagButtonWidth = dpToPx(18 * 2) + rect.width()
            }

            itemView.wishlist_add_bag_button.minWidth = minBagButtonWidth

            // The swipe layout is closed without animation on each bind, so a recycled row never
            // shows the open state of another item. `dragLock` is given `editMode` on every
            // rebind.
            swipeRevealHelper.bind(itemView.wishlist_swipe_layout)
            itemView.wishlist_swipe_layout.close(false)
            itemView.wishlist_swipe_layout.dragLock(editMode)

            itemView.wishlist_remove.text = NNSettings.string("CardsSwipeRemove")
            itemView.wishlist_remove.setOnClickListener(WishListItemActionClickListener(0, response, this, response, wishlistView))

            // Despite its name, this is the size entry whose key matches the saved size, or null
            // when there is no variant info or no match.
            val unavailableSize = response.variantInfo
                    ?.sizes
                    ?.firstOrNull { it.sizeKey == response.sizeKey }
            // A size with quantity 0 is also below any positive threshold, so out-of-stock has to
            // be checked before low stock further down.
            val lowStock = response.variantInfo
                    ?.sizes
                    ?.firstOrNull { it.sizeKey == response.sizeKey && it.quantity < NNSettingsInt("LowStockThreshold") } != null
            var outOfStock = response.variantInfo
                    ?.sizes
                    ?.firstOrNull { it.sizeKey == response.sizeKey && it.quantity == 0 } != null

            // A size key of "0" marks an item saved without a size; stock is then judged across
            // all sizes below.
            val clickToSelectSize = response.sizeKey == "0"

            // With no matching size or no alternative size name, the row shows the underlined
            // select-size prompt instead.
            itemView.wishlist_size_text.text = (unavailableSize?.altSizeName.isNullOrEmpty()).then(
                NNSettingsString("SelectSizeWishListButtonText").underline()
            )
                    ?: unavailableSize?.altSizeName?.underline()
            // Text and background are reset before the stock branches, since only the out-of-stock
            // branch overrides them.
            itemView.wishlist_add_bag_button.text = NNSettings.string("PDPAddToBagButton")
            itemView.wishlist_add_bag_button.setBackgroundResource(R.drawable.btn_transactional_outline)
            itemView.wishlist_product_title_text.text = response.name

            // A non-zero was-cost shows the current cost as the discount and strikes through the
            // old price.
            if (response.getWasCost() != 0.0) {
                itemView.wishlist_discount_price_text.text = response.getCostFormatted()
                itemView.wishlist_discount_price_text.show()
                itemView.wishlist_price_text.text = response.getWasCostFormatted()
                itemView.wishlist_price_text.setPaintFlags(itemView.wishlist_price_text.paintFlags or STRIKE_THRU_TEXT_FLAG)
            } else {
                itemView.wishlist_discount_price_text.hide()
                // The strike flag is cleared explicitly because a recycled view may still carry it
                // from a discounted item.
                itemView.wishlist_price_text.setPaintFlags(itemView.wishlist_price_text.paintFlags and STRIKE_THRU_TEXT_FLAG.inv())
                itemView.wishlist_price_text.text = response.getCostFormatted()
            }

            if (clickToSelectSize) {
                // With no size chosen, the item counts as out of stock only if no size has
                // quantity above 0. For quantities [0, 0] it is out of stock; for [0, 3] it is
                // not.
                outOfStock = response.variantInfo?.sizes?.firstOrNull { it.quantity > 0 } == null
            }

            // Each branch sets `shouldAnimate`, the animation visibility, the message and the
            // button listener, so no branch leaves state from a previous bind.
            if (outOfStock) {
                shouldAnimate = false
                itemView.wishlist_low_stock_animation.gone()
                itemView.wishlist_low_stock_animation.cancelAnimation()
                itemView.wishlist_stock_message.show()
                itemView.wishlist_stock_message.text = NNSettings.string("CheckStockOutOfStock")
                itemView.wishlist_add_bag_button.text = NNSettings.string("WishListRemoveButtonText")
                itemView.wishlist_add_bag_button.setBackgroundResource(R.drawable.btn_ripple_primary_outline)
                itemView.wishlist_add_bag_button.setOnClickListener(WishListItemActionClickListener(1, response, this, response, wishlistView))
            } else if (lowStock) {
                shouldAnimate = true
                itemView.wishlist_low_stock_animation.show()
                itemView.wishlist_low_stock_animation.playAnimation()
                itemView.wishlist_stock_message.show()
                itemView.wishlist_stock_message.text = NNSettings.string("BagLowStockWarningMessage")
                itemView.wishlist_add_bag_button.setOnClickListener(WishListSizeSelectClickListener(response, clickToSelectSize, this, response, wishlistView))
            } else {
                shouldAnimate = false
                itemView.wishlist_low_stock_animation.gone()
                itemView.wishlist_low_stock_animation.cancelAnimation()
                itemView.wishlist_stock_message.hide()
                itemView.wishlist_stock_message.text = NNSettings.string("BagLowStockWarningMessage")
                itemView.wishlist_add_bag_button.setOnClickListener(WishListSizeSelectFallbackClickListener(response, clickToSelectSize, this, response, wishlistView))
            }

            if (response.variantInfo != null) {
                itemView.wishlist_size_text.setOnClickListener(WishListShowSizeClickListener(response, this, response, wishlistView))
            }

            // Picasso loads the image asynchronously into the recycled view.
            Picasso.with(NNApplication.getContext())
                    .load(response.imageUrl)
                    .into(itemView.wishlist_image)

            itemView.wishlist_image.setWidth(
                    if (selectedItems.contains(response.wishListItemId)) selectedImageWidth
                    else unselectedImageWidth
            )

            // Edit mode removes the size and add-to-bag actions, so a tap can only change the
            // selection.
            if (editMode) {
                // The old listener is detached before the checked state is restored, so restoring
                // it does not report a selection change.
                itemView.wishlist_edit_icon.setOnCheckedChangeListener(null)
                itemView.wishlist_size_text.setOnClickListener(null)
                itemView.wishlist_add_bag_button.setOnClickListener(null)
                itemView.wishlist_add_bag_button.clearAnimation()
                itemView.wishlist_edit_icon.isChecked = selectedItems.contains(response.wishListItemId)
                // A row tap flips the checkbox, which then fires the selection listener attached
                // below.
                itemView.wishlist_row_item.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (editMode) {
                            itemView.wishlist_edit_icon.isChecked = !itemView.wishlist_edit_icon.isChecked
                        }
                    }
                })
                itemView.wishlist_edit_icon.show()
                itemView.wishlist_edit_icon.setOnCheckedChangeListener(WishListItemSelectionListener(response, this, response, wishlistView))
            } else {
                // Outside edit mode the checkbox is hidden and a row tap runs the item action
                // instead.
                itemView.wishlist_edit_icon.hide()
                itemView.wishlist_row_item.setOnClickListener(WishListItemActionClickListener(2, response, this, response, wishlistView))

                if (response.variantInfo != null) {
                    // This replaces the size listener set earlier in this bind whenever variant
                    // info exists.
                    itemView.wishlist_size_text.setOnClickListener(WishListShowSizeDialogClickListener(response, this, response, wishlistView))
                }
            }
        }
    }

}
