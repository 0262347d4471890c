package app.wishlist

import app.ApiRequest
import app.extensions.UserSession
import app.home.MainScreenPresenterImpl
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import app.tracking.TrackingManager
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.database.model.WishListItem
import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.plp.model.ProductList
import com.ixnevia.android.shop.wishlist.WishListActivity
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.shop.wishlist.model.WishListResponseModel
import com.ixnevia.android.utils.NNSettingsString

/**
 * The wish list screen: the signed-in list comes from the server, the guest list is the stored one
 * with its products fetched by id (GetRecentItems) and its sizes and stock from the product
 * details (GetProductDetails).
 */
@Suppress("UNCHECKED_CAST")
class WishListPresenter : MainScreenPresenterImpl<WishListView>() {

    /** The signed-in items last loaded. */
    @JvmField
    var wishListItems: ArrayList<ApiWishListItem> = arrayListOf()

    /** The guest items' products last loaded, with their stored sizes. */
    @JvmField
    var localWishListItems: ArrayList<ListProduct> = arrayListOf()

    fun getWishList() {
        if (UserSession.hasCredentials()) {
            view?.showLoader()
            ApiRequest.init(WishListResponseModel::class.java)
                .apiKey("APIGetWishList")
                .listener(WishListResponseCallback(this) as ResponseListener<WishListResponseModel>)
                .errorListener(WishListErrorHandler(this))
                .go()
        } else {
            getLocalWishList()
        }
    }

    /** Shows the signed-in list and keeps the app-wide copy and count in step with it. */
    fun updateWishList(items: ArrayList<ApiWishListItem>) {
        WishListManager.apiWishlist = items
        WishListManager.updateWishlistCount(items.size)
        view?.setApiAdapter(items)
        view?.updateTitle(items.size)
    }

    fun getLocalWishList() {
        val items: List<WishListItem> = WishListManager.localWishList
        if (items.isEmpty()) {
            localWishListItems = arrayListOf()
            view?.hideLoader()
            view?.setLocalAdapter(arrayListOf())
            return
        }
        view?.showLoader()
        // One id per stored item, so a product kept in two sizes comes back twice.
        ApiRequest.init(ProductList::class.java)
            .apiKey("GetRecentItems")
            .replacement("{DATA}", JsonMapper.string(items.map { it.productId }))
            .listener(WishListMergeCallback(items, this) as ResponseListener<ProductList>)
            .errorListener(WishListErrorCallback(this))
            .go()
    }

    /** Opens the size picker with the product's sizes, in-stock ones clickable. */
    fun getProductDetails(productId: String, sizeKey: String, addToBag: Boolean) {
        view?.showLoader()
        ApiRequest.init(ProductDetailsResponse::class.java)
            .apiKey("GetProductDetails")
            .replacement("{ID}", productId)
            .listener(SizeListResponseCallback(this, productId, sizeKey, addToBag) as ResponseListener<ProductDetailsResponse>)
            .errorListener(PdpErrorCallback(this))
            .go()
    }

    /** callback(quantity) when the size is in stock; otherwise the row is shown out of stock. */
    fun getStockQuantity(productId: String, sizeKey: String, callback: (Int) -> Unit) {
        view?.showLoader()
        ApiRequest.init(ProductDetailsResponse::class.java)
            .apiKey("GetProductDetails")
            .replacement("{ID}", productId)
            .listener(SizeStockResponseCallback(this, sizeKey, callback, productId) as ResponseListener<ProductDetailsResponse>)
            .errorListener(PdpErrorCallback(this))
            .go()
    }

    fun deleteMultipleLocalItems(selectedItems: ArrayList<ListProduct>) {
        selectedItems.forEach { WishListManager.deleteLocalWishListItem(it.productId, it.sizeKey) }
        TrackingManager.trackRemoveFromWishlist(ArrayList(selectedItems.map { TrackItemDetail(it.productId, it.cost, it.name) }),
            NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
        getLocalWishList()
    }

    /** Moves a guest item to another size (already stored by WishListManager), in place on the list. */
    fun updateSize(productId: String, oldSizeKey: String, newSizeKey: String, newSizeLabel: String, addToBag: Boolean) {
        (view as? WishListActivity)?.getAdapter()?.updateSize(productId, oldSizeKey, newSizeKey, newSizeLabel, addToBag)
    }

    /**
     * Removes signed-in items; removed collects what was deleted, for tracking. From edit mode the
     * loader shows while it runs.
     */
    fun deleteAPIWishListItem(ids: ArrayList<Int>, editDelete: Boolean, removed: ArrayList<TrackItemDetail>) {
        if (editDelete) view?.showLoader()
        wishListItems.filter { it.wishListItemId in ids }.mapTo(removed) { TrackItemDetail(it.webProductId, it.getCost(), it.name) }
        WishListManager.removeApiItems(ids) { success: Boolean, message: String? ->
            view?.hideLoader()
            if (success) {
                TrackingManager.trackRemoveFromWishlist(removed, NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
                wishListItems = ArrayList(wishListItems.filter { it.wishListItemId !in ids })
                updateWishList(wishListItems)
            } else {
                view?.displaySnackbar(message)
            }
        }
    }

    fun deleteAllAPIWishList() {
        ApiRequest.init(BooleanApiResponse::class.java)
            .apiKey("APIClearWishList")
            .listener(BooleanResponseCallback { success: Boolean, message: String? ->
                if (success) {
                    wishListItems = arrayListOf()
                    updateWishList(wishListItems)
                } else {
                    view?.displaySnackbar(message)
                }
            } as ResponseListener<BooleanApiResponse>)
            .errorListener(ClearErrorToastListener)
            .go()
    }

    /** Gives signed-in items another size, then reloads the list. */
    fun updateApiSizeCall(sizeKey: String, items: Array<Int>, webProductId: String) {
        view?.showLoader()
        ApiRequest.init(BooleanApiResponse::class.java)
            .apiKey("APIUpdateWishListItem")
            .replacements(mapOf("{WISHLIST_ITEM_IDS}" to items.joinToString(","), "{SIZE_KEY}" to sizeKey, "{PRODUCT_ID}" to webProductId))
            .listener(BooleanResponseCallback { success: Boolean, message: String? ->
                if (success) getWishList()
                else {
                    view?.hideLoader()
                    view?.displaySnackbar(message)
                }
            } as ResponseListener<BooleanApiResponse>)
            .errorListener(WishListErrorCallback(this))
            .go()
    }
}
