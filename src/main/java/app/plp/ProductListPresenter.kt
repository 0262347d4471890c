/*
 * Runs a product listing screen that shows either a category's product list or search results,
 * depending on the intent extras that loadPlp reads. loadPlp sets searchQuery, division and the
 * list id. The click, scroll and refine methods read them afterwards, so loadPlp has to run first.
 * Clicks on items, swatches and Britetro entries send the view a GOTO_PRODUCT deep-link action for
 * the current division. Sorting and filtering work on the shared productList, and filters go to
 * the refine screen and come back through the FilterState object.
 */
package app.plp

import android.content.Intent
import android.os.Bundle
import app.ApiRequest
import app.CharsetHolder
import app.DeepLinkHandler
import com.cyrolor.framework.nnbase.extensions.then
import app.home.MainScreenPresenterImpl
import app.plp.refine.FilterState
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import app.wishlist.WishListManager
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.plp.model.ProductList
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.shop.plp.model.SortOption
import com.ixnevia.android.tracking.model.ProductImpression
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import timber.log.Timber
import java.net.URLEncoder

class ProductListPresenter : MainScreenPresenterImpl<ProductListView>() {
    private lateinit var productListName: String
    /**
     * Left empty for searches, which is how refineClicked tells the two modes apart.
     */
    private lateinit var productListId: String
    /**
     * Remembers the last non-null sort choice so listFiltered can apply it again.
     */
    private var sortOption: SortOption? = null
    lateinit var productList: ProductList
    lateinit var division: String

//  start britetro stuff
    private lateinit var searchQuery: String
    var britetroEvent: BritetroContentInteractionEvent? = null


    /**
     * Builds the impression from the product if there is one, otherwise from the sku. If both are
     * null it returns without tracking or navigating. For example, product null, sku "A1" and
     * position 3 give an impression built from "A1" at position 3.
     */
    fun britetroItemSelected(product: ListProduct?, position: Int, sku: String?) {
        val impression: ProductImpression =
                if (product != null)
                    ProductImpression(product, position)
                else
                if(sku != null)
                    ProductImpression(sku, position)
                else
                    return

        TrackingManager
            .trackProductClick(impression, searchQuery.isEmpty().then { TrackingSource.PRODUCT_LIST } ?: TrackingSource.SEARCH_RESULTS)

        // Taking the id from the impression lets the product and sku cases share one navigation
        // path.
        val productId = impression.id

        // open the product page
        view?.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", productId, division))

        TrackingManager.trackBritetroEventInteraction(productId, britetroEvent)
    }

    // end britetro stuff

    val listProducts: ArrayList<ListProduct> = arrayListOf()


    /**
     * Each value lists the chosen filters of one group, and an empty list means nothing is chosen
     * in that group. The same map instance is handed to FilterState in refineClicked.
     */
    var selectedFilters: LinkedHashMap<String, List<FilterSelected>> = LinkedHashMap()

    fun loadQubitBanners(productListPosition: Int) {
        // The payload may be null and is passed to the view unchanged.
        TrackingManager.downloadQubitBanners(productListPosition, callback = { qubitData: QubitBannerPayload? ->
            run {
                view?.setQubitBannerData(qubitData)
            }
        }
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Once cancelled, the scope accepts no new coroutines, so a presenter that has been
        // detached cannot reuse it.
        scope.cancel()
    }

    fun loadPlp(intent: Intent) {
        // Missing extras become empty strings, so the checks below never meet a null.
        productListId = intent.getStringExtra("EXTRA_PRODUCT_LIST_ID").orEmpty()
        productListName = intent.getStringExtra("EXTRA_PRODUCT_LIST_NAME").orEmpty()
        division = intent.getStringExtra("EXTRA_CATEGORY_ID_OR_NAME").orEmpty()
        searchQuery = intent.getStringExtra("EXTRA_SEARCH_QUERY").orEmpty()

        // A non-empty query always wins: if both extras are set, the search request is made.
        if (productListId.isEmpty() && searchQuery.isEmpty()) {
            view?.finishActivity()
        } else {
            view?.showLoader(true)
            view?.setTitle(productListName)
            if (searchQuery.isEmpty()) {
                Timber.i("Viewed PLP, name = [$productListName], id = [$productListId]")
                ApiRequest.FACTORY.init(ProductList::class.java)
                        .url(NNSettingsUrl("ProductListRemoteURL"))
                        .replacement("{ID}", productListId)
                        .listener(ProductListResponseHandler(this))
                        .errorListener(ProductListLoadErrorHandler(this))
                        .cache(NNSettingsInt("ProductListCacheTime").toLong())
                        .go()
            } else {
                Timber.i("Searched, term = [$searchQuery], catid = [$division]")
                // The division may be empty here and is still substituted for {CATEGORY}.
                ApiRequest.FACTORY.init(ProductList::class.java)
                        .url(NNSettingsUrl("ProductSearchURL"))
                        .replacements(mapOf("{SEARCH_TERM}" to searchQuery, "{CATEGORY}" to division))
                        .listener(ProductListItemsHandler(this))
                        .errorListener(ProductListFailureHandler(this))
                        .cache(NNSettingsInt("SearchListResultCacheTime").toLong())
                        .go()
            }
        }
    }

    fun swatchSelected(swatch: Swatch) {
        // Opens the product directly, without sending click tracking.
        view?.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", swatch.productId, division))
    }

    fun stoppedScrolling(visibleItems: List<ProductImpression>, bundle: Bundle) {
        TrackingManager.trackImpression(visibleItems, if (searchQuery.isNotEmpty()) TrackingSource.SEARCH_RESULTS else TrackingSource.PRODUCT_LIST, bundle)
    }

    fun itemSelected(product: ListProduct, position: Int) {
        TrackingManager
                .trackProductClick(ProductImpression(product, position), searchQuery.isEmpty().then { TrackingSource.PRODUCT_LIST } ?: TrackingSource.SEARCH_RESULTS)
        view?.let { view -> view.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", product.productId, division)) }
    }

    fun sortOptionSelected(option: SortOption?) {
        // A null option shows the current list without touching sortOption. all{} on an empty
        // filter map is true, so with no filters the Britetro list is shown.
        if (option == null) {
            view?.setItems(productList.productList)
            view?.toggleBritetroList(selectedFilters.values.all { it.isEmpty() })
        } else {
            Timber.i("Sort option selected ${option.sortKey} - ${option.order}")
            if (option.clearSort) {
                // clearSort calls reset() instead of sorting, so sortKey and order are ignored in
                // that case.
                productList.reset()
            } else {
                productList.sort(option.sortKey, option.numeric, option.order)
            }
            sortOption = option
            view?.setItems(productList.productList)
            // The Britetro list only shows with the sort cleared and no filter value chosen in any
            // group.
            view?.toggleBritetroList(option.clearSort && selectedFilters.values.all { it.isEmpty() })
        }
    }

    fun addToWishlist(product: ListProduct) {
        // Acts as a toggle: a product already in the wishlist has every instance of it removed.
        // The snackbar shows the add result whether or not it succeeded, but tracking runs only on
        // success.
        if (!WishListManager.itemExistsInWishlist(product.productId)) {
            WishListManager.addToWishList(product.productId) { success, message ->
                run {
                    view?.wishlistSnackBar(message)
                    if (success) {
                        view?.wishlistTracking(true, product)
                    }
                }
            }
        } else {
            WishListManager.deleteAllInstancesOfItem(product.productId) { success ->
                if (success) {
                    view?.wishlistTracking(false, product)
                }
            }
        }
    }

    fun refineClicked() {
        // Does nothing until a product list has been assigned, because reading the lateinit would
        // throw.
        if (!::productList.isInitialized) return
        val filterState = FilterState
        filterState.productList = productList
        filterState.selectedFilters = selectedFilters
        // search results have no list id, so the filters are keyed by division and query
        val filtersKey = productListId.isEmpty().then { URLEncoder.encode("$division-$searchQuery", CharsetHolder.UTF_8) } ?: productListId
        // For example, division "men" with query "red shoes" encodes "men-red shoes" to
        // "men-red+shoes".
        view?.showFilters(filtersKey)
    }

    fun listFiltered() {
        // Falls back to the current list when the refine screen left no list. FilterState.reset()
        // runs only after both values have been copied out.
        productList = FilterState.productList ?: productList
        selectedFilters = FilterState.selectedFilters
        FilterState.reset()
        // Replays the last sort choice on the filtered list; a null sortOption shows the list as
        // is and only enables the Britetro list when every filter group is empty.
        sortOptionSelected(sortOption)
    }

    /**
     * Runs on the IO dispatcher and is cancelled in onDetach.
     */
    val scope = CoroutineScope(Dispatchers.IO)
}
