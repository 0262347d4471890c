/*
 * Hosts a product list screen built from a two-column grid whose single ConcatAdapter stacks an
 * alert message, a sale countdown, a sort header, a banner and the product items, in that order.
 * Intent extras set by the companion's factories decide whether the list is a category or a search,
 * and they drive the analytics names, substitutions and parameters. The presenter loads the list
 * in onCreate and pushes results back through the ProductListView callbacks such as setItems and
 * displayBritetroList. When scrolling stops, newly visible products are sent once each as
 * impressions, and that record is cleared on every resume. onResume also rebinds all items when
 * CurrencyManager's country key has changed since it was last recorded.
 */
package com.ixnevia.android.shop.plp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryTreeRepository
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.extensions.postEvent
import app.extensions.snackbar
import app.plp.CountDownStartRunnable
import app.plp.ProductListPresenter
import app.plp.ProductListRefreshRunnable
import app.plp.ProductListUpdateRunnable
import app.plp.ProductListView
import app.plp.ProductSpanSizeLookup
import app.plp.ResumeProductListRunnable
import app.plp.adapters.CountDownTimerAdapter
import app.plp.adapters.BritetroProductAdapter
import app.plp.adapters.PlpExtraMessageAdapter
import app.plp.adapters.QubitBannerAdapter
import app.plp.adapters.SortHeaderAdapter
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker
import app.wishlist.TrackItemDetail
import app.wishlist.WishListManager
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.homescreen.model.CountDownResponse
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.shop.plp.refine.RefineActivity
import com.ixnevia.android.shop.trending.model.TrendingProduct
import com.ixnevia.android.tracking.model.ProductImpression
import currency.select.CurrencyManager
import kotlinx.android.synthetic.main.activity_product_list.*
import org.greenrobot.eventbus.Subscribe

class ProductListActivity : RIActivity<ProductListView, ProductListPresenter>(), ProductListView {

    private val alertMessageAdapter: PlpExtraMessageAdapter by lazy {
        PlpExtraMessageAdapter(PerformActionHandler(this))
    }

    /**
     * Created lazily on first access, like the other adapters, so `this` and `presenter` are ready
     * before they are captured in the handlers.
     */
    val countDownAdapter: CountDownTimerAdapter by lazy {
        CountDownTimerAdapter()
    }

    val headerAdapter: SortHeaderAdapter by lazy {
        SortHeaderAdapter(SortOptionSelectedFunction(this))
    }

    private val qubitBannerAdapter: QubitBannerAdapter by lazy {
        QubitBannerAdapter()
    }

    val britetroAdapter: BritetroProductAdapter by lazy {
        BritetroProductAdapter(
            ItemSelectedFunction(this),
            SwatchSelectedFunction(presenter),
            BritetroItemSelectedFunction(this),
            AddToWishlistFunction(presenter)
        )
    }

    /**
     * The order of the child adapters is the order of the sections on screen. With isolated view
     * types turned off, ConcatAdapter treats equal view type values from different child adapters
     * as the same type and shares their ViewHolders, so each child must use distinct values.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build(),
            alertMessageAdapter,
            countDownAdapter,
            headerAdapter,
            qubitBannerAdapter,
            britetroAdapter
        )
    }

    /**
     * Two spans per row; ProductSpanSizeLookup, attached in onCreate, decides how many spans each
     * position takes.
     */
    val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(
            this,
            2
        )
    }

    /**
     * Ids already reported as impressions since the last onResume, so an item is sent at most once
     * per visit.
     */
    private val trackedProductIds = mutableSetOf<String>()

    /**
     * Search launches report the search term, text and type, camera or gallery visual search
     * reports only its search type, and any other launch defers to the base class.
     */
    override val additionalParams: Map<String, String> get() {
        if (intent.getStringExtra("EXTRA_SEARCH_QUERY").isNullOrEmpty()) {
            if (intent.hasExtra("EXTRA_VISUAL_SEARCH_FROM_CAMERA")) {
                return if (intent.getBooleanExtra("EXTRA_VISUAL_SEARCH_FROM_CAMERA", false)) {
                    mapOf(
                        "searchType" to NNSettingsString("FirebaseAnalyticsPLPSearchTypeCamera")
                    )
                } else {
                    mapOf(
                        "searchType" to NNSettingsString("FirebaseAnalyticsPLPSearchTypeGallery")
                    )
                }
            }

            return super.additionalParams
        }

        // A category extra that does not parse as an Int, such as a name or an empty string,
        // gives an empty category.
        return mapOf(
            "searchTerm" to NNSettingsString(
                "PredictiveSearchTermFormat",
                mapOf(
                    "{SEARCH_TERM}" to intent.getStringExtra("EXTRA_SEARCH_QUERY").orEmpty()
                        .lowercase(),
                    "{CATEGORY}" to intent.getStringExtra("EXTRA_CATEGORY_ID_OR_NAME").orEmpty()
                        .toIntOrNull()?.let { CategoryTreeRepository.findCategoriesGender(it) }
                        .orEmpty().lowercase()
                )
            ),
            "searchText" to intent.getStringExtra("EXTRA_SEARCH_TEXT").orEmpty()
                .lowercase(),
            "searchType" to intent.getStringExtra("EXTRA_SEARCH_TYPE").orEmpty()
        )
    }

    /**
     * Adds the screen name, the page type and three department placeholders. With two known
     * departments, {DEPARTMENT1} and {DEPARTMENT2} get them and {DEPARTMENT3} maps to null.
     */
    override fun getSubstitutions(): Map<String, Any> {
        val departments = CategoryTreeRepository.findCategories(
            intent.getStringExtra("EXTRA_PRODUCT_LIST_ID").orEmpty()
        )
        return super.getSubstitutions() + mapOf(
            "{NAME}" to screenName(),
            "{TYPE}" to pageType()
        ) + (1..3).associate {
            "{DEPARTMENT$it}" to departments.getOrNull(
                it - 1
            )
        } as Map<String, Any>
    }

    /**
     * Appends the category extra, or an empty string when the extra is absent.
     */
    override val subTypes: List<String> get() {
        return super.subTypes + intent.getStringExtra("EXTRA_CATEGORY_ID_OR_NAME").orEmpty()
    }

    /**
     * Builds the category name as the prefix plus at most three category names, joined by the
     * configured separator. Any non-empty search query replaces the whole name with the search
     * screen name.
     */
    fun screenName(): String {
        val productListId = intent.getStringExtra("EXTRA_PRODUCT_LIST_ID").orEmpty()
        val name =
            (mutableListOf(NNSettingsString("FirebaseAnalyticsScreenNameCategory")) + CategoryTreeRepository.findCategories(
                productListId
            ).take(3))
                .joinToString(separator = NNSettingsString("FirebaseAnalyticsScreenNameCategoryDash"))
        return (!intent.getStringExtra("EXTRA_SEARCH_QUERY").isNullOrEmpty()).then {
            NNSettingsString("FirebaseAnalyticsScreenNameSearch")
        } ?: name
    }

    fun pageType(): String {
        return if (intent.getStringExtra("EXTRA_SEARCH_QUERY").isNullOrEmpty()) NNSettingsString("FirebaseAnalyticsPageTypePLPCategory") else NNSettingsString("FirebaseAnalyticsPageTypePLPSearch")
    }

    private var countryKey : String = ""

    /**
     * Called when scrolling goes idle. It takes the visible range and keeps only product items
     * whose ids have not been tracked yet.
     */
    fun trackVisibleImpressions() {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()

        val britetroShownItems = britetroAdapter.getItems(firstPosition..lastPosition)
            .filterIsInstance<BritetroProductAdapter.AdapterItem.Product>()
            .mapIndexed { index, britetroAdapterItem ->
                ProductImpression(
                    product = britetroAdapterItem.product,
                    index = index + firstPosition
                )
            }.filter { product -> !trackedProductIds.contains(product.id) }

        // Ids are recorded before sending, so a later idle state within this visit never repeats
        // them.
        trackedProductIds.addAll(britetroShownItems.map { it.id })

        if (britetroShownItems.isNotEmpty()) {
            val departments = CategoryTreeRepository.findCategories(
                intent.getStringExtra("EXTRA_PRODUCT_LIST_ID").orEmpty()
            )
            // Parameter names for the departments come from settings. A missing department level
            // is put into the bundle as null.
            val parameters = bundleOf(
                "screen_name" to screenName(),
                "pageType" to pageType(),
                "nonInteraction" to true,
                "screen_class" to ProductListActivity::class.java.simpleName,
                NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment1") to departments.getOrNull(0),
                NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment2") to departments.getOrNull(1),
                NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment3") to departments.getOrNull(2)
            )
            presenter.stoppedScrolling(britetroShownItems, parameters)
        }
    }

    override fun createPresenter(): ProductListPresenter {
        return ProductListPresenter()
    }

    fun getCountdownTimer() = countDownAdapter
    val productListConcatAdapter get() = concatAdapter
    fun refreshProductList() = trackVisibleImpressions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
        toolbar_title.updateMargins(end = 16)
        // The span lookup and the layout manager are set before the adapter so the first layout
        // already uses the two-column rules.
        layoutManager.spanSizeLookup = ProductSpanSizeLookup(this)
        product_list_recycler.layoutManager = layoutManager
        product_list_recycler.adapter = concatAdapter
        product_list_recycler.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) trackVisibleImpressions()
                }
            })
        }
        // The country key is recorded after the load starts. onResume compares against it to
        // detect a currency change made on another screen.
        navigateToPLP()
        countryKey = CurrencyManager.countryKey

    }

    fun navigateToPLP() {
        presenter.loadPlp(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.product_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the filter action is handled here and opens refine through the presenter; every other
     * item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return (item.itemId == R.id.action_filter).then {
            presenter.refineClicked()
            true
        } ?: super.onOptionsItemSelected(item)
    }

    /**
     * The header count adds the Britetro product count to the main items. The list jumps to the
     * top, and the runnable is posted so it runs after the recycler has handled the new data.
     */
    override fun setItems(items: List<ListProduct>, britetroProductCount: Int) {
        val count = items.count() + britetroProductCount

        britetroAdapter.updateProductItems(items)
        headerAdapter.updateHeader(count)

        product_list_recycler.scrollToPosition(0)
        product_list_recycler.post(ProductListUpdateRunnable(this))
    }

    /**
     * The banner adapter is left unchanged unless the payload is present and flags showOnPLP.
     */
    override fun setQubitBannerData(qubitBannerPayload: QubitBannerPayload?) {
        if (qubitBannerPayload?.showOnPLP.orFalse())
            qubitBannerAdapter.updateQubitData(qubitBannerPayload, PerformActionCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 420 is the request code used when opening the refine screen
        if (requestCode == 420 && resultCode != Activity.RESULT_CANCELED) {
            presenter.listFiltered()
        }
    }

    override fun showFilters(listId: String) {
        startActivityForResult(
            RefineActivity.createIntent(this, listId),
            420
        )
    }

    override fun trackProductListPage(listId: String) {
        TrackingManager.trackView(this, true)
    }

    /**
     * Both branches report the category PLP page type, whichever way the list was opened. The two
     * events are posted after tracking so wishlist and recommendation listeners can refresh.
     */
    override fun wishlistTracking(add: Boolean, product: ListProduct) {
        val payloadLocation = add.then(TrendingAddSupplier) ?: QubitTracker.AppLocation.TRENDING_REMOVE
        val trackingManager = TrackingManager
        trackingManager.trackWishlist(payloadLocation)
        if (add) {
            trackingManager.trackAddToWishlist(
                context = this,
                itemDetail = TrackItemDetail(
                    id = product.productId,
                    cost = product.cost,
                    name = product.name
                ), pageType = NNSettingsString("FirebaseAnalyticsPageTypePLPCategory")
            )
        } else {
            trackingManager.trackRemoveFromWishlist(
                mutableListOf(
                    TrackItemDetail(
                        id = product.productId,
                        cost = product.cost,
                        name = product.name
                    )
                ), NNSettingsString("FirebaseAnalyticsPageTypePLPCategory")
            )
        }
        postEvent(WishListManager.WishListUpdatedEvent())
        postEvent(JustForYou())
    }

    /**
     * A non-null error is shown as is; null means success and shows the configured
     * added-to-wishlist message.
     */
    override fun wishlistSnackBar(error: String?) {
        error?.let {
            snackbar(it)
        } ?: run {
            snackbar(
                NNSettingsString(
                    "PDPItemAddedToWishlistMessage"
                ),
                WishlistSnackbarConfigurer
            )
        }
    }

    /**
     * Clearing the tracked ids means products still on screen are reported again after returning
     * to this activity. The resume and refresh runnables are posted so they run after pending
     * layout work.
     */
    override fun onResume() {
        super.onResume()
        product_list_recycler.post(ResumeProductListRunnable(this))
        trackedProductIds.clear()
        britetroAdapter.refreshAdapter()
        product_list_recycler.post(ProductListRefreshRunnable(this))

        // A different country key means prices may be in another currency, so every item is
        // rebound and the new key is stored.
        if (countryKey != CurrencyManager.countryKey){
            britetroAdapter.notifyDataSetChanged()
            countryKey = CurrencyManager.countryKey
        }
    }

    override fun displayBritetroList(moreYouMightLikeItems: List<ListProduct>) {
        britetroAdapter.setBritetroItems(moreYouMightLikeItems)
    }

    override fun toggleBritetroList(shouldShow: Boolean) {
        britetroAdapter.setShowBritetro(shouldShow)
    }

    override fun displayInactivityMessage(feature: TrendingProduct) {
        headerAdapter.dismissMenus()
        super.displayInactivityMessage(feature)
    }

    /**
     * The countdown is paused here and started again only through posted runnables such as
     * CountDownStartRunnable.
     */
    override fun onPause() {
        super.onPause()
        countDownAdapter.pause()
    }

    /**
     * Sticky delivery hands over the last posted CountDownResponse when this subscriber registers,
     * even if it was posted earlier. Starting the countdown is posted to the recycler's queue so
     * it runs after pending layout work.
     */
    @Subscribe(sticky = true)
    fun onSaleCountDownRetrievedEvent(countDownResponseEvent: CountDownResponse) {
        product_list_recycler.post(CountDownStartRunnable(this, countDownResponseEvent))
    }

    companion object {
        @JvmField val companion = this

        /**
         * Expects at least three args: index 2 is the list id, 3 the list name and 4 the category.
         * For example, ["a", "b", "123", "Jeans"] gives list id "123" and name "Jeans" with no
         * category. Sizes up to two return null.
         */
        fun createIntent(
            context: Context,
            args: List<String>
        ): Intent? {
            when (args.size) {
                0, 1, 2 -> {
                    return null
                }

                else -> {
                    val intent = Intent(context, ProductListActivity::class.java)
                        .putExtra("EXTRA_PRODUCT_LIST_ID", args[2])

                    if (args.count() > 3) {
                        intent.putExtra("EXTRA_PRODUCT_LIST_NAME", args[3])
                    }

                    if (args.count() > 4) {
                        intent.putExtra("EXTRA_CATEGORY_ID_OR_NAME", args[4])
                    }

                    return intent
                }
            }

        }

        /**
         * Builds a search launch. The search term doubles as the list name, and the presence of
         * EXTRA_SEARCH_QUERY switches the analytics methods to their search variants.
         */
        fun createIntent(
            context: Context,
            searchTerm: String,
            catId: String,
            searchText: String,
            searchType: String
        ): Intent {
            return Intent(context, ProductListActivity::class.java)
                .putExtra("EXTRA_SEARCH_QUERY", searchTerm)
                .putExtra("EXTRA_CATEGORY_ID_OR_NAME", catId)
                .putExtra("EXTRA_PRODUCT_LIST_NAME", searchTerm)
                .putExtra("EXTRA_SEARCH_TEXT", searchText)
                .putExtra("EXTRA_SEARCH_TYPE", searchType)
        }
    }
}
