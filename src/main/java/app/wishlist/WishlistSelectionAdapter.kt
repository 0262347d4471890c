/*
 * Binds wishlist products to swipeable rows and keeps those rows in step with size, stock and
 * edit-mode changes. The adapter holds the product list and a set of selected products. Each bind
 * reads settings strings for its labels, picks the add-to-bag action from the stock of the chosen
 * size, and attaches click listeners that call back into the WishListView and this adapter.
 * updateSize and updateSizes change products in the list in place and then rebind every row.
 * Setting editMode clears the selection and rebinds all rows, and shouldAnimate, set during bind,
 * decides on attach whether the low-stock animation resumes.
 */
package app.wishlist

import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.SwipeRevealBinder
import app.extensions.loadImage
import app.extensions.underline
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.telemetry.ViewUtils
import app.tracking.ItemListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.utils.SwipeRevealLayout
import com.ixnevia.android.views.SquareImageView

class WishlistSelectionAdapter constructor(private val wishlistView: WishListView) :
    ItemListAdapter<WishlistSelectionAdapter.WishlistViewHolder, ListProduct>() {
    /**
     * Products ticked in edit mode. Bind reads it for checkbox state and image width, and the
     * editMode setter empties it.
     */
    val selectedItems = ArrayList<ListProduct>()
    /**
     * Zero means not measured yet. It is shared by all holders, so the text is measured once, on
     * the first bind.
     */
    private var buttonMinWidth = 0
    val swipeBinder = SwipeRevealBinder()
    @JvmField val selectedImageWidth= dpToPx(50)
    @JvmField val unselectedImageWidth = dpToPx(80)
    /**
     * Any assignment, even of the current value, drops the selection and rebinds every row, so
     * checkboxes, swipe locks and click listeners follow the new mode.
     */
    var editMode: Boolean = false
        set(editMode) {
            field = editMode
            selectedItems.clear()
            notifyItemRangeChanged(0, itemCount)
        }

    /**
     * Moves a wishlisted product from oldSizeKey to newSizeKey. When addToBag is set and the
     * product started with no size (key "0"), it also moves the product to the bag.
     */
    fun updateSize(productId: String, oldSizeKey: String, newSizeKey: String, newSizeLabel: String, addToBag: Boolean) {
        // An unchanged key returns before any lookup or rebind.
        if(oldSizeKey == newSizeKey)
            return
        // A row of the same product that already has the target size is passed to deleteLocalItem,
        // so the row renamed below does not leave two rows with one size.
        val oldSizeItem = items.find{ it.productId == productId && it.sizeKey ==  newSizeKey}
        oldSizeItem?.let {
            wishlistView.deleteLocalItem(it)
        }

        // The row still on the old size gets the new key and label in place. Nothing happens if no
        // such row exists.
        val newSizeItem = items.find { i -> i.productId == productId && i.sizeKey == oldSizeKey }

        newSizeItem?.let {
            it.sizeKey = newSizeKey
            it.sizeLabel = newSizeLabel
        }

        if(addToBag){
            // After the rename above, the renamed row carries newSizeKey, so this lookup can find
            // it. It only matches when oldSizeKey is "0", for example moving from "0" to "M".
            val productKeyMatch = items.find { i -> i.productId == productId && i.sizeKey == newSizeKey && oldSizeKey == "0" }
            productKeyMatch?.let {
                wishlistView.deleteLocalItem(it)
                wishlistView.addToBag(productId, it.sizeKey)
            }
        }
        // The whole range is rebound because rows may have been renamed or handed off for
        // deletion.
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * Every row of the product gets the same variants. Each row's sizes list is refilled in place
     * with clear and addAll, and an empty input leaves those rows with no sizes.
     */
    fun updateSizes(sizes: ArrayList<Variant>, productId: String) {
        val leftItems = ArrayList<ListProduct>()
        items.forEach {
            if (it.productId == productId) {
                leftItems.add(it)
            }
        }

        leftItems.forEach {
            it.sizes.clear()
            it.sizes.addAll(sizes)
        }
        notifyItemRangeChanged(0, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishlistViewHolder {
        return WishlistViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wishlist_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: WishlistViewHolder, position: Int) {
        holder.bind(items.get(position),  wishlistView)
    }

    /**
     * Rows coming back on screen resume the low-stock animation only if their last bind flagged
     * low stock, and pause it otherwise.
     */
    override fun onViewAttachedToWindow(holder: WishlistViewHolder) {
        then(holder.shouldAnimate) {
            holder.itemView.findViewById<LottieAnimationView>(ViewIds.wishlist_low_stock_animation).resumeAnimation()
        } ?: holder.itemView.findViewById<LottieAnimationView>(ViewIds.wishlist_low_stock_animation).pauseAnimation()   
    }

    inner class WishlistViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set in each bind from the stock state and read in onViewAttachedToWindow.
         */
        var shouldAnimate = false

        fun bind(listProduct: ListProduct, wishlistView: WishListView) {
            // Size the add-to-bag button once so it fits the longer of its two possible labels
            if (this@WishlistSelectionAdapter.buttonMinWidth == 0) {
                val bounds = Rect()
                with(itemView.findViewById<TextView>(ViewIds.wishlist_add_bag_button).paint) {
                    getTextBounds(
                        then(NNSettingsString("PDPAddToBagButton").length > NNSettingsString("WishListRemoveButtonText").length) {
                            NNSettingsString("PDPAddToBagButton")
                        } ?: NNSettingsString("WishListRemoveButtonText"),
                        0,
                        then(NNSettingsString("PDPAddToBagButton").length > NNSettingsString("WishListRemoveButtonText").length) {
                            NNSettingsString("PDPAddToBagButton").length
                        } ?: NNSettingsString("WishListRemoveButtonText").length,
                        bounds
                    )
                }
                // The measured label width gets 36dp of padding. For example, a label 120px wide
                // at a density of 2 gives 120 + 72 = 192px.
                this@WishlistSelectionAdapter.buttonMinWidth = bounds.width() + dpToPx(36)
            }
            itemView.findViewById<TextView>(ViewIds.wishlist_add_bag_button).minWidth =  this@WishlistSelectionAdapter.buttonMinWidth

            this@WishlistSelectionAdapter.swipeBinder.bind(itemView.findViewById<SwipeRevealLayout>(ViewIds.wishlist_swipe_layout))
            // Recycled views are closed on every bind so a row does not keep the open swipe state
            // of the product shown in it before. Swiping is locked while in edit mode.
            itemView.findViewById<SwipeRevealLayout>(ViewIds.wishlist_swipe_layout).close(false)
            itemView.findViewById<SwipeRevealLayout>(ViewIds.wishlist_swipe_layout).dragLock(editMode)

            // These size lookups all match on the row's sizeKey. The label falls back to sizeLabel
            // when no variant matches or altSizeName is null, and out of stock means a quantity of
            // exactly zero.
            val variant = listProduct.sizes.find { s -> s.sizeKey == listProduct.sizeKey }
            val outOfStockSize = listProduct.sizes.find { s -> s.sizeKey == listProduct.sizeKey && s.quantity == 0 } != null
            val newSize = variant?.altSizeName ?: listProduct.sizeLabel
            // Low stock means the chosen size is below the threshold. Out of stock takes precedence
            // in the when below.
            val lowStock = listProduct.sizes.find { s -> s.sizeKey == listProduct.sizeKey && s.quantity < NNSettingsInt("LowStockThreshold") } != null
            val rowItem = itemView.findViewById<RelativeLayout>(ViewIds.wishlist_row_item)
            val removeButton = itemView.findViewById<TextView>(ViewIds.wishlist_remove)
            val addToBagButton = itemView.findViewById<TextView>(ViewIds.wishlist_add_bag_button)
            val wishListImage = itemView.findViewById<SquareImageView>(ViewIds.wishlist_image)
            val nonSizeItemProduct = listProduct.sizeKey.equals("0")
            val productTitle = itemView.findViewById<TextView>(ViewIds.wishlist_product_title_text)
            val productPrice = itemView.findViewById<TextView>(ViewIds.wishlist_price_text)
            val sizeText = itemView.findViewById<TextView>(ViewIds.wishlist_size_text)
            val discountText = itemView.findViewById<TextView>(ViewIds.wishlist_discount_price_text)
            val priceFromLabel = itemView.findViewById<TextView>(ViewIds.wishlist_price_from_label)
            val lowStockAnimation = itemView.findViewById<LottieAnimationView>(ViewIds.wishlist_low_stock_animation)
            val editIcon = itemView.findViewById<CheckBox>(ViewIds.wishlist_edit_icon)
            rowItem.setOnClickListener(ProductCardNavigationClickListener(listProduct,this,wishlistView))
            removeButton.text = SettingsAccessor.string("CardsSwipeRemove")
            removeButton.setOnClickListener(RemoveItemClickListener(listProduct,this@WishlistSelectionAdapter,wishlistView))
            addToBagButton.text =  SettingsAccessor.string("PDPAddToBagButton")
            addToBagButton.setBackgroundResource(R.drawable.btn_transactional)
            productTitle.text = listProduct.name
            // An empty size label shows the underlined select-size prompt instead.
            sizeText.text = then(newSize?.length == 0) {
                NNSettingsString("SelectSizeWishListButtonText").underline()
            } ?: newSize.underline()
            productPrice.text = listProduct.formattedCost
            // The old price shows only when wasCost is non-zero. The strike-through flag is ORed
            // in so the flags already on the paint are kept.
            discountText.showIf { listProduct.wasCost != 0.0 }
            discountText.text = listProduct.formattedWasCost
            discountText.paintFlags = discountText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceFromLabel.showIf { listProduct.hasPriceRange }
            itemView.findViewById<TextView>(ViewIds.wishlist_price_from_label).text =  NNSettingsString("FromPricePrefixLabel")
            sizeText.setOnClickListener(ProductSizeClickListener(listProduct, wishlistView))
            wishListImage.loadImage("${NNSettingsUrl("BaseImageUrl").replace("{SKU}", listProduct.productId)}"
                    .replace("{WIDTH}", ViewUtils.convertDpToPixel(80F).toString()))
            // Order matters: a size with quantity 0 is also below any positive threshold, so out
            // of stock is tested first. In that case the button becomes a remove button. With low
            // stock the animation plays and the button adds to the bag, and otherwise the message
            // is hidden and the button starts a stock check.
            when {
                outOfStockSize -> {
                    shouldAnimate = false
                    lowStockAnimation.gone()
                    lowStockAnimation.cancelAnimation()
                    itemView.findViewById<TextView>(ViewIds.wishlist_stock_message).show()
                    itemView.findViewById<TextView>(ViewIds.wishlist_stock_message).text = SettingsAccessor.string("CheckStockOutOfStock")
                    addToBagButton.text = SettingsAccessor.string("WishListRemoveButtonText")
                    addToBagButton.setBackgroundResource(R.drawable.btn_ripple_primary_outline)
                    addToBagButton.setOnClickListener(WishlistRemoveClickListener(listProduct, this@WishlistSelectionAdapter, wishlistView))
                }
                lowStock -> {
                    shouldAnimate = true
                    itemView.findViewById<LottieAnimationView>(ViewIds.wishlist_low_stock_animation).playAnimation()
                    lowStockAnimation.show()
                    itemView.findViewById<TextView>(ViewIds.wishlist_stock_message).show()
                    itemView.findViewById<TextView>(ViewIds.wishlist_stock_message).text = SettingsAccessor.string("BagLowStockWarningMessage")
                    addToBagButton.setOnClickListener(AddToBagClickListener(wishlistView, listProduct, this@WishlistSelectionAdapter))
                }
                else -> {
                    shouldAnimate = false
                    lowStockAnimation.gone()
                    lowStockAnimation.cancelAnimation()
                    itemView.findViewById<TextView>(ViewIds.wishlist_stock_message).hide()
                    itemView.findViewById<TextView>(ViewIds.wishlist_stock_message).text =  SettingsAccessor.string("BagLowStockWarningMessage")
                    addToBagButton.setOnClickListener(StockCheckClickListener(wishlistView, listProduct, this@WishlistSelectionAdapter))
                }
            }
            // Products with size key "0" override whichever add-to-bag listener the branches above
            // set.
            if(nonSizeItemProduct){
                addToBagButton.setOnClickListener(EnabledProductSizeClickListener(listProduct,wishlistView))
            }
            // The image is 50dp wide for selected products and 80dp otherwise, and this is set on
            // every bind so recycled rows get the right width.
            wishListImage.setWidth(if(selectedItems.contains(listProduct))selectedImageWidth else unselectedImageWidth)
            if(editMode){
                // The listener is cleared before isChecked is restored, so restoring the state of
                // a recycled row does not fire the listener left by the product bound before.
                editIcon.setOnCheckedChangeListener(null)
                editIcon.isChecked = selectedItems.contains(listProduct)
                // In edit mode the size text and button stop taking taps, and a tap on the row
                // toggles its selection instead.
                itemView.findViewById<TextView>(ViewIds.wishlist_size_text).isClickable = false
                itemView.findViewById<TextView>(ViewIds.wishlist_add_bag_button).isClickable = false
                rowItem.setOnClickListener(WishlistEditToggleClickListener(this@WishlistSelectionAdapter, itemView))
                itemView.findViewById<CheckBox>(ViewIds.wishlist_edit_icon).show()
                itemView.findViewById<CheckBox>(ViewIds.wishlist_edit_icon).setOnCheckedChangeListener(SelectionCheckedChangeListener(this@WishlistSelectionAdapter, listProduct, this@WishlistViewHolder))
            }else{
                // Outside edit mode the row opens the product and the size text opens the size
                // picker, replacing the listeners set in edit mode.
                itemView.findViewById<CheckBox>(ViewIds.wishlist_edit_icon).hide()
                rowItem.setOnClickListener(ProductCardClickListener(listProduct,this,wishlistView))
                itemView.findViewById<TextView>(ViewIds.wishlist_size_text).setOnClickListener(ProductSizeClickListenerPlain(listProduct,wishlistView))
            }
        }
    }
}
