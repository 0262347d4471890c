/*
 * Loads and shows a product listing screen, either from a list id or from a search term taken from
 * the launching Intent. It also serves visual search, which first fetches product ids and then
 * requests the products for them. The current ProductList, selected filters and sort option are
 * shared state. Refinement, sorting and visual search each read and replace that state. Listing
 * responses can be routed through a coroutine on an IO scope for Britetro recommendations, and
 * that scope is cancelled on detach.
 */
package com.ixnevia.android.shop.plp

import android.content.Intent
import app.shop.plp.presenter.callbacks.ProductListCoroutine
import app.shop.plp.presenter.callbacks.ProductListDisplayAction
import app.shop.plp.presenter.callbacks.ProductListErrorListener
import app.shop.plp.presenter.callbacks.ProductListListener
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected
import app.net.task.BasicRequest as NNRequest
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.RIActionManager
import com.ixnevia.android.RIConstants
import com.ixnevia.android.RIRequest
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.search.model.VisualSearchCategoryItems
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.plp.model.ProductList
import com.ixnevia.android.shop.plp.model.SortOption
import com.ixnevia.android.shop.plp.refine.RefineDataManager
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Reading any lateinit field below before loadPlp or searchForVisualSearchCategory has assigned it
 * throws UninitializedPropertyAccessException.
 */
class ProductListPresenter : BasePresenter<ProductListContract.View>(), ProductListContract.Presenter {

    private lateinit var productListId: String
    private lateinit var productListName: String
    private lateinit var division: String
    /**
     * Internal so that code in the same module can read and replace the list being displayed.
     */
    internal lateinit var productList: ProductList

    private lateinit var searchQuery: String
    /**
     * Kept so that listFiltered can re-apply the last sort to a freshly filtered list.
     */
    private var sortOption: SortOption? = null
    /**
     * Stays empty until a visual search id request succeeds. The error dialog uses that emptiness
     * to choose between reverting to a category and advancing to the next one.
     */
    private var visualSearchUrl = ""

    internal var britetroEventInteraction: BritetroContentInteractionEvent? = null
    /**
     * The insertion order of selections is preserved when this map is handed to and taken back
     * from RefineDataManager.
     */
    private var selectedFilters = LinkedHashMap<String, List<FilterSelected>>()
    /**
     * Position of the last visual search category whose id request succeeded.
     */
    private var previousCategoryIndex = 0

    // IO scope, cancelled when the presenter is detached
    private val ioScope = CoroutineScope(Dispatchers.IO)

    // Breadcrumb for Britetro, built from the division and list name with the configured replacements
    internal val britetroBreadcrumb: String
        get() {
            // Replacements apply in map order, and each one works on the result of the previous.
            // For example, {"Women":"womens"} turns "Women" into "womens".
            var breadcrumbDivision = division
            for ((key, value) in settingsReplacements("BritetroBreadcrumbDivisionReplacements")) {
                breadcrumbDivision = breadcrumbDivision.replace(key, value)
            }
            var breadcrumbCategory = productListName
            for ((key, value) in settingsReplacements("BritetroBreadcrumbCategoryReplacements")) {
                breadcrumbCategory = breadcrumbCategory.replace(key, value)
            }
            // The replaced division and category are passed as the values for the {DIVISION} and
            // {CATEGORY} keys of the configured template.
            var breadcrumb = NNSettingsString("BritetroBreadcrumb",
                mapOf("{DIVISION}" to breadcrumbDivision, "{CATEGORY}" to breadcrumbCategory))
            if (NNSettingsBool("BritetroLowercaseBreadcrumb")) {
                breadcrumb = breadcrumb.toLowerCase()
            }
            return breadcrumb
        }

    // Reads a JSON string-to-string map from settings, empty if it can't be parsed
    private fun settingsReplacements(key: String): Map<String, String> {
        // A blank setting is treated as an empty JSON object, so the parse below gets valid input.
        var jsonString = NNSettings.string(key, "{}", null, false)
        if (jsonString.isBlank()) {
            jsonString = "{}"
        }
        val javaType = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        // Malformed JSON yields no replacements, so the breadcrumb falls back to the raw division
        // and name. Only JsonProcessingException is caught.
        return try {
            Mapper.get().readValue<Map<String, String>>(jsonString, javaType)
        } catch (e: JsonProcessingException) {
            emptyMap()
        }
    }

    //region Loading PLP

    override fun loadPlp(intent: Intent) {
        // Missing extras become empty strings, so all four lateinit fields are assigned from here
        // on.
        productListId = intent.getStringExtra("EXTRA_PRODUCT_LIST_ID") ?: ""
        productListName = intent.getStringExtra("EXTRA_PRODUCT_LIST_NAME") ?: ""
        division = intent.getStringExtra("EXTRA_CATEGORY_ID_OR_NAME") ?: ""
        searchQuery = intent.getStringExtra("EXTRA_SEARCH_QUERY") ?: ""

        // At least an id or a query is needed. Without either, the screen closes before any
        // request is made.
        if (productListId.isEmpty() && searchQuery.isEmpty()) {
            view?.finishActivity()
            return
        }

        view?.showLoader(true)
        view?.setTitle(productListName)

        // A non-empty query wins over an id. An intent with id "123" and query "boots" takes the
        // search path.
        if (searchQuery.isEmpty()) {
            Timber.i("Viewed PLP, name = [$productListName], id = [$productListId]")
            // Listing results go through handleProductListResponse for the Britetro decision. The
            // error listener is tagged 0 here and 1 for search.
            NNRequest.init(ProductList::class.java)
                .url(NNSettingsUrl("ProductListRemoteURL"))
                .replacement("{ID}", productListId)
                .listener(this::handleProductListResponse)
                .errorListener(PresenterErrorListener(0, this))
                .cache(NNSettingsInt("ProductListCacheTime"))
                .go()
        } else {
            Timber.i("Searched, term = [$searchQuery], catid = [$division]")
            RIRequest.init(ProductList::class.java)
                .url(NNSettingsUrl("ProductSearchURL"))
                .replacements(mapOf(Pair("{SEARCH_TERM}", searchQuery), Pair("{CATEGORY}", division)))
                .listener {
                    // Search results skip the Britetro step and are stored and shown at once.
                    productList = it
                    view?.setItems(it.productList)
                    view?.hideLoader()
                }
                .errorListener(PresenterErrorListener(1, this))
                .cache(NNSettingsInt("SearchListResultCacheTime"))
                .go()
        }
    }

    /**
     * The display action is built first, so both branches show the same response. It is either
     * called directly or passed to the coroutine.
     */
    internal fun handleProductListResponse(response: ProductList) {
        val displayProductList = ProductListDisplayAction(this, response)

        // Only display britetro data if it is enabled and, if it matters, if the selected div is in the list an option
        var displayDirectly = true
        // Outcomes: if BritetroDisabled is set, the list shows directly. If the guard is on and
        // the division is not listed, it also shows directly. If the guard is on and the division
        // is listed, or the guard is off, the coroutine runs.
        if (!NNSettingsBool("BritetroDisabled")) {
            if (NNSettingsBool("BritetroGuardDivisions")) {
                val enabledDivs = NNSettingsList("BritetroEnabledDivisions", String::class.java)
                if (enabledDivs.contains(this.division)) {
                    displayDirectly = false
                }
            } else {
                displayDirectly = false
            }
        }

        if (displayDirectly) {
            displayProductList()
        } else {
            // Runs on Dispatchers.IO and receives the display action to call once it has finished
            // its work.
            ioScope.launch(block = ProductListCoroutine(this, displayProductList, response))
        }
    }

    override fun onDetach() {
        super.onDetach()
        // A cancelled scope cannot start new work, so any launch after detach on this presenter is
        // cancelled immediately.
        ioScope.cancel()
    }

    //endregion

    //region Refinements

    override fun refineClicked() {
        RefineDataManager.setProductList(productList)
        RefineDataManager.setSelectedFilters(selectedFilters)

        // An empty id counts as search. This includes the state after a visual search, which
        // clears the id.
        val isSearch = productListId.isEmpty()
        val queryKey = "$division-$searchQuery"
        // then yields the encoded key only when isSearch is true; otherwise the id is used.
        // Division "men" and query "red shoes" give "men-red+shoes".
        val cacheKey = isSearch.then(URLEncoder.encode(queryKey, RIConstants.UTF_8)) ?: productListId

        view?.showFilters(cacheKey)
    }

    override fun listFiltered() {
        // If the manager has no list, the current one is kept.
        productList = RefineDataManager.getProductList() ?: productList
        selectedFilters = RefineDataManager.getSelectedFilters()

        // Reset only after both values have been read, since reset clears what the getters return.
        RefineDataManager.reset()
        // Re-applies the saved sort to the filtered list. A null sort simply redisplays it.
        sortOptionSelected(sortOption)
    }

    //endregion

    //region Sorting

    override fun sortOptionSelected(sortOption: SortOption?) {
        // A null option shows the list in its current order and leaves the stored option
        // unchanged.
        if (sortOption == null) {
            this.view?.setItems(productList.productList)
            return
        }

        Timber.i("Sort option selected ${sortOption.sortKey} - ${sortOption.order}")
        // clearSort restores the list's unsorted order, but it is still stored, so a later refine
        // reapplies the reset.
        if (sortOption.clearSort) {
            productList.reset()
        } else {
            productList.sort(sortOption.sortKey, sortOption.numeric, sortOption.order)
        }
        this.sortOption = sortOption
        this.view?.setItems(productList.productList)
    }

    //endregion

    //region UI Events / Selection Stuff

    override fun itemSelected(product: ListProduct, index: Int) {
        // The click's list name follows the same query test as the scroll impressions below.
        val productImpression = ProductImpression(product, index)
        RITracking.trackProductClick(productImpression,
            if (searchQuery.isEmpty()) ImpressionListName.PRODUCT_LIST else ImpressionListName.SEARCH_RESULTS)

        view?.performAction(RIActionManager.buildAction("GOTO_PRODUCT",
            product.productId, division))

        // Britetro recommendations get an extra interaction event, using the event kept from the
        // Britetro step.
        if (product.britetroRecommendation) {
            RITracking.trackBritetroEventInteraction(product.productId, britetroEventInteraction)
        }
    }

    override fun swatchSelected(swatch: Swatch) {
        view?.performAction(RIActionManager.buildAction("GOTO_PRODUCT",
            swatch.productId, division))
    }

    override fun gridSelected() {
        view?.gridView()
    }

    override fun gridDetailSelected() {
        view?.gridDetailView()
    }

    override fun listSelected() {
        view?.listView()
    }

    override fun stoppedScrolling(visibleItems: List<ProductImpression>) {
        // Both labels depend only on whether a query is set. An empty query means the list was
        // loaded by id or by visual search.
        val impressionListName =
            if (this.searchQuery.isEmpty()) ImpressionListName.PRODUCT_LIST else ImpressionListName.SEARCH_RESULTS
        val impressionListNameSearch =
            if (this.searchQuery.isEmpty()) "view_item_list" else "view_search_results"
        RITracking.trackImpression(visibleItems, impressionListName, impressionListNameSearch)
    }

    //endregion

    //region Visual Search stuff

    override fun searchForVisualSearchCategory(url: String, searchPosition: Int) {

        // Clearing these makes refineClicked treat the result as a search. With both division and
        // query empty, its cache key is "-".
        searchQuery = ""
        division = ""
        productListId = ""

        // The configured suffix is appended before requesting; only the unsuffixed url is
        // remembered on success.
        val appendedSearchUrl = url + NNSettingsString("VisualSearchProdutUrlAppendage")

        view?.showLoader(false, true)
        // Filters and sort from the previous list would not match the new one, so both are dropped
        // before it loads.
        selectedFilters = LinkedHashMap()
        sortOption = null

        RIRequest(VisualSearchCategoryItems::class.java)
            .url(appendedSearchUrl)
            .listener { response ->
                val visualSearchIds = response.listOfIds
                val ids = visualSearchIds.map { it.id }
                createProductListForVisualSearch(ids, searchPosition)
                visualSearchUrl = url
                previousCategoryIndex = searchPosition
            }
            .errorListener { view?.hideLoader()
                // If an earlier visual search succeeded, the view reverts to that category.
                // Otherwise it moves on to position searchPosition + 1.
                view?.visualSearchNoItemsDialog {
                    if (visualSearchUrl.isNotEmpty()) {
                        view?.resetToPreviousCategory(previousCategoryIndex)
                    }else {
                        view?.incrementVisualSearchCategory(searchPosition + 1)
                    } }
            }
            .go()

    }

    /**
     * The ids are serialised to JSON into {DATA}. searchPosition is handed to the listener along
     * with the response.
     */
    internal fun createProductListForVisualSearch(items: List<String?>?, searchPosition: Int) {
        RIRequest.init(ProductList::class.java)
            .apiKey("GetRecentItems")
            .replacement("{DATA}", Mapper.string(items))
            .listener(ProductListListener(this, searchPosition))
            .errorListener(ProductListErrorListener(this))
            .go()
    }

    //endregion

}
