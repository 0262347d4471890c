package app.wishlist

import app.home.MainScreenView
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem

/**
 * View contract for the wishlist screen.
 */
interface WishListView : MainScreenView {

    /**
     * Navigates to the PDP screen for a product.
     *
     * @param objectId the product to show
     */
    fun navigateToPDP(objectId: String)

    /**
     * Sets the adapter used for displaying locally saved wishlist items.
     *
     * @param products list of products to display
     */
    fun setLocalAdapter(products: ArrayList<ListProduct>)

    /**
     * Deletes an item from the local wishlist.
     *
     * @param currentProduct the product to delete
     */
    fun deleteLocalItem(currentProduct: ListProduct)

    /**
     * Shows the size dialog for variants returned by a product call.
     *
     * @param finalSelectedVariant the variants to choose from
     */
    fun showPDPCallSizeDialog(finalSelectedVariant: ArrayList<Variant>, objectId: String, sku: String, checkStock: Boolean)

    /**
     * Adds a product to the users bag.
     *
     * @param sku the product to add to the bag
     * @param size the size of the product to add to the bag
     * @param quantity the quantity the user wants
     * @param callback notified after the attempted add
     */
    fun addToBag(sku: String, size: String, quantity: Int? = null, callback: ((Boolean) -> Unit)? = null)

    /**
     * Gets the stock information for an item.
     *
     * @param sku product to request stock info for
     * @param size size to check stock info for
     * @param listener where the stock information should be returned to
     */
    fun getStockInformation(sku: String, size: String, listener: (Int) -> Unit)

    /**
     * Requests the sizes of a product.
     *
     * @param objectId the product id
     * @param sku the product sku
     * @param checkStock whether stock should be checked
     */
    fun getSizes(objectId: String, sku: String, checkStock: Boolean)

    /**
     * Shows the dialog for choosing a size.
     *
     * @param finalSelectedVariant the potential sizes that can be selected
     * @param selectedVariant the index of the selected size
     * @param objectId the product id
     * @param inStock whether the selected size is in stock
     */
    fun showSizeDialog(finalSelectedVariant: List<Variant>, selectedVariant: Int, objectId: String, inStock: Boolean)

    /**
     * Sets the titlebar to show the supplied string-resource.
     *
     * @param titleId the resource id for the title of the screen
     */
    fun updateTitle(titleId: Int)

    /**
     * Updates an item that is out of stock.
     *
     * @param variants the variants of the product
     * @param objectId the product id
     * @param sku the product sku
     */
    fun updateOOSItem(variants: ArrayList<Variant>, objectId: String, sku: String)

    /**
     * Sets the adapter for items that are retrieved from the API.
     *
     * @param userProducts user products for which items are to be displayed
     */
    fun setApiAdapter(userProducts: ArrayList<ApiWishListItem>)

    /**
     * Shows a message when there aren't any wishlist items to display.
     */
    fun showEmptyWishList()

    /**
     * Deletes items from the API.
     *
     * @param idToRemove the ids to be removed from the wishlist
     * @param deleteCollectionIfUnused whether the collection should be removed too, default is true
     */
    fun deleteAPIItem(idToRemove: ArrayList<Int>, deleteCollectionIfUnused: Boolean = true)

}
