/*
 * Defines the two sides of the wish-list screen: a presenter that loads, deletes and resizes
 * items, and a view that renders lists and dialogs and forwards user actions. Wish lists come in
 * two forms, local `ListProduct` lists and API `ApiWishListItem` lists, each with its own adapter
 * setter and delete calls. Stock and add-to-bag results come back through callbacks rather than
 * return values, so callers continue their work inside the lambda.
 */
package com.ixnevia.android.shop.wishlist

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.shop.wishlist.model.VariantInfo

interface WishListContract {

    interface Presenter {
        fun downloadAPIWishListResponse()
        fun getProductDetails(productId: String, sizeKey: String, addToBag: Boolean)
        /**
         * The quantity is passed to `callBack` instead of being returned, so the result may arrive
         * after this call returns.
         */
        fun getStockQuantity(productId: String, sizeKey: String, callBack: (Int) -> Unit)
        fun deleteMultipleLocalItems(selectedItems: ArrayList<ListProduct>)
        fun deleteAllAPIWishList()
        fun deleteAPIWishListItem(items: ArrayList<Int>, editDelete: Boolean)
        fun updateApiSizeCall(
            sizeKey: String,
            items: Array<Int>,
            webProductId: String
        )

        fun getLocalWishList()
        fun getWishList()
    }


    interface View : BaseContract.View {
        fun setLocalAdapter(list: ArrayList<ListProduct>)
        fun setApiAdapter(list: ArrayList<ApiWishListItem>)
        fun getSizes(productId: String, sizeKey: String, addToBag: Boolean)
        fun getStockInformation(productId: String, sizeKey: String, callBack: (Int) -> Unit)
        fun updateOOSItem(
            size: ArrayList<Variant>,
            productId: String,
            sizeKey: String
        )

        fun showPDPCallSizeDialog(
            size: ArrayList<Variant>,
            productId: String,
            sizeKey: String,
            addToBag: Boolean
        )

        fun updateTitle(quantity: Int)
        fun showEmptyWishList()
        fun deleteLocalItem(item: ListProduct)
        fun navigateToPDP(productId: String)
        /**
         * `fromBasket` defaults to true, but the row listeners in this package pass false
         * explicitly.
         */
        fun deleteAPIItem(wishListItemId: ArrayList<Int>, fromBasket: Boolean = true)
        fun showSizeDialog(
            size: VariantInfo,
            wishListItemId: Int,
            webProductId: String,
            addToBag: Boolean
        )

        /**
         * Both trailing parameters are optional; the size-select listeners pass the item ID and a
         * callback that removes the row only when it receives true.
         */
        fun addToBag(
            productId: String,
            sizeKey: String,
            wishListItemId: Int? = null,
            callback: ((Boolean) -> Unit)? = null
        )
    }
}
