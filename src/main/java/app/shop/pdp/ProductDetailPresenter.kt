package app.shop.pdp

import com.ixnevia.android.database.RIDatabase
import app.ApiRequest
import app.DeepLinkHandler
import app.basket.BasketManager
import app.home.MainScreenPresenterImpl
import app.net.request.ResponseListener
import app.settings.SettingsAccessor
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import app.tracking.basket.TrackingParams
import app.tracking.qubit.QubitTracker
import app.trending.TrendingTracker
import app.wishlist.WishListManager
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.homescreen.model.NextDayCountDownTimer
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.PDPInfoSection
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.TrendingWishlistAddition
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentLocaleMapping
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import currency.select.CurrencyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The product page. A product is loaded with GetProductDetails; related products opened from the
 * page (and other colours) load in place, and recentHistory (newest first) takes Back through
 * them before the page closes. Around the product: the next-day delivery timer
 * (DeliveryCountdownTimer), how many wish lists hold it (GetWishlistCount, which ends the
 * loading), its user pictures (UGCProduct) and the wear-with, similar and outfit rails.
 */
@Suppress("UNCHECKED_CAST")
class ProductDetailPresenter : MainScreenPresenterImpl<ProductDetailsView>() {

    lateinit var product: ProductDetails

    @JvmField
    var oosProduct = false

    @JvmField
    var nextDayCountDown: NextDayCountDownData? = null

    /** Product ids shown on this page, the current one first. */
    val recentHistory = ArrayDeque<String>()

    private var swatchChange = false
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onDetach() {
        super.onDetach()
        scope.cancel()
    }

    fun loadInitialPdp(productId: String) {
        recentHistory.addFirst(productId)
        loadProduct(productId, true)
    }

    /** removeFirst: a failure drops the id from the history (it was pushed for this load). */
    private fun loadProduct(productId: String, removeFirst: Boolean) {
        view?.showLoader()
        ApiRequest.init(ProductDetailsResponse::class.java)
            .apiKey("GetProductDetails")
            .replacement("{ID}", productId)
            .listener(ResponseListener<ProductDetailsResponse> { productLoaded(it.productDetails) })
            .errorListener(ProductErrorListener(removeFirst, this))
            .go()
    }

    private fun productLoaded(details: ProductDetails) {
        product = details
        RIDatabase.addToRecentlyViewed(details.productId)
        oosProduct = details.sizes.none { it.quantity > 0 }
        val childProduct = details.swatches.size > 1
        val view = view ?: return
        view.setBasicInfo(details.name, details.costFormatted, details.wasCostFormatted, details.hasVariantPricing)
        view.setImages(details.getImages(), childProduct, oosProduct)
        view.showColourOptions(details.swatches, details.productId)
        view.setAddToBagButton(details.costFormatted, details.wasCostFormatted, oosProduct, details.hasVariantPricing)
        if (oosProduct) view.showOutOfStockView() else view.hideOutOfStockView()
        if (!oosProduct && details.sizes.any { it.quantity in 1 until NNSettingsInt("LowStockThreshold") }) {
            view.showStockWarning()
        } else {
            view.hideStockWarning()
        }
        if (WishListManager.itemExistsInWishlist(details.productId)) view.fillHeart() else view.resetHeart()
        if (TrendingTracker.isProductTrending(details.productId)) view.showPromos() else view.hidePromos()
        TrendingTracker.roundedNumberBought(details.productId).let { if (it > 0) view.showQubitMessage(it) else view.cancelQubitAnimation() }
        view.showProductInfoSection(infoSections(details))
        val video = details.videos?.firstOrNull()
        view.showVideoOptionOnToolbar(video?.url, video?.placeholder)
        view.hideUGC()
        view.trackProduct(details)
        if (swatchChange) view.trackColorSwatchSelected(details)
        swatchChange = false
        view.scrollToTop()

        loadQubitBanner(details)
        loadNextDayTimer()
        loadUserContent(details.productId)
        loadWishlistCount(details.productId)
        scope.launch { LoadWearWithSimilarItems(this@ProductDetailPresenter).load() }
        scope.launch { LoadOutfitSimilarItems(this@ProductDetailPresenter).load() }
    }

    /** The rows under the details: product info, delivery, size guide (sized products), find in store. */
    private fun infoSections(details: ProductDetails): List<PDPInfoSection> {
        val sections = arrayListOf(
            PDPInfoSection(NNSettingsString("PDPProductInfoTitle"), details.name,
                details.webDescription.orEmpty() + details.fabricAndCare,
                NNSettingsString("PDPProductNumberFormat").replace("{ID}", details.productId), "PRODUCT_INFO_TAG", null),
            PDPInfoSection(NNSettingsString("PDPDeliveryInfoTitle"), NNSettingsString("PDPDeliveryInfoTitle"),
                NNSettingsString("PDPDeliveryInfoHTML"), null, "DELIVERY_INFO_TAG", details.getKlarnaCostFormatted())
        )
        if (details.sizes.size > 1) {
            sections += PDPInfoSection(NNSettingsString("PDPSizeGuideButton"), NNSettingsString("PDPSizeGuideButton"),
                null, null, "SIZE_GUIDE_TAG", null)
        }
        sections += PDPInfoSection(NNSettingsString("PDPFindInStoreTitle"), NNSettingsString("PDPFindInStoreTitle"),
            null, null, "FIND_IN_STORE_TAG", null)
        return sections
    }

    /** The Qubit experience of the product's division, as on the product list. */
    private fun loadQubitBanner(details: ProductDetails) {
        val division = details.trackingCategoriesInfo?.categories?.firstOrNull().orEmpty()
        val experienceId = when (division) {
            NNSettingsString("WomenDivisionText") -> NNSettingsInt("QubitWomenExperienceId")
            NNSettingsString("MenDivisionText") -> NNSettingsInt("QubitMenExperienceId")
            NNSettingsString("BoysDivisionText") -> NNSettingsInt("QubitBoysExperienceId")
            NNSettingsString("GirlsDivisionText") -> NNSettingsInt("QubitGirlsExperienceId")
            else -> return
        }
        TrackingManager.downloadQubitBanners(experienceId) { payload -> payload?.let { view?.setQubitBannerData(it) } }
    }

    private fun loadNextDayTimer() {
        if (oosProduct) {
            view?.hideInfoBanner()
        } else if (NNSettingsBool("DeliveryCountdownTimerShown")) {
            ApiRequest.init(NextDayCountDownTimer::class.java)
                .apiKey("DeliveryCountdownTimer")
                .replacement("{COUNTRY_CODE}", CurrencyManager.countryKey)
                .listener(NextDayTimerResponseListener(this) as ResponseListener<NextDayCountDownTimer>)
                .errorListener(CallbackErrorListener { view?.showNextDayTimer(null, product.getKlarnaCostFormatted()) })
                .go()
        } else {
            view?.showNextDayTimer(null, product.getKlarnaCostFormatted())
        }
    }

    private fun loadUserContent(productId: String) {
        val locale = SettingsAccessor.`object`("UserGeneratedContentLocaleMapping", "", UserGeneratedContentLocaleMapping::class.java)
            ?.mapping ?: "en-GB"
        ApiRequest.init(UserGeneratedContentResponse::class.java)
            .apiKey("UGCProduct")
            .replacements(mapOf("{ID}" to productId, "{UGC_LOCALE}" to locale))
            .listener(UserContentResponseListener(this) as ResponseListener<UserGeneratedContentResponse>)
            .go()
    }

    /** The last call of a load: its answer (or failure) takes the loader away. */
    private fun loadWishlistCount(productId: String) {
        ApiRequest.init(TrendingWishlistAddition::class.java)
            .apiKey("GetWishlistCount")
            .replacement("{ID}", productId)
            .listener(WishlistCountListener(HideLoaderAction(this), this))
            .errorListener(CallbackErrorListener {
                view?.hideWishlistCount()
                HideLoaderAction(this).invoke()
            })
            .go()
    }

    fun onBackPressed() {
        if (recentHistory.size > 1) {
            recentHistory.removeFirst()
            loadProduct(recentHistory.first(), false)
        } else {
            view?.finishActivity()
        }
    }

    fun relatedItemSelected(item: WearWithProducts, position: Int, source: TrackingSource) {
        TrackingManager.trackProductClick(ProductImpression(item, position), source)
        if (item.isBritetro) TrackingManager.trackBritetroEventInteraction(item.productId, BritetroContentInteractionEvent(item))
        recentHistory.addFirst(item.productId)
        loadProduct(item.productId, true)
    }

    fun swatchSelected(swatch: Swatch) {
        swatchChange = true
        recentHistory.addFirst(swatch.productId)
        loadProduct(swatch.productId, true)
    }

    fun toolbarColoursClicked() {
        if (!::product.isInitialized) return
        view?.openColours(product.swatches.size > 1)
    }

    fun scrollForMoreClicked() {
        view?.scrollToRest(true)
    }

    fun barOptionSelected(tag: String) {
        if (!::product.isInitialized) return
        infoSections(product).firstOrNull { it.viewTag == tag }?.let { view?.showInfoBottomSheet(it) }
    }

    /** The sizes in stock can be picked; a product with one size in stock goes straight in. */
    fun addToBagClicked() {
        if (!::product.isInitialized || oosProduct) return
        val sizes = product.sizes
        sizes.forEach { it.clickEnabled = it.quantity > 0 }
        if (sizes.size == 1) {
            addToBag(sizes[0].sizeKey)
        } else {
            view?.showSizeSelectorBottomSheet(NNSettingsString("SizePickerTitle"), ArrayList(sizes), { variant: Variant -> addToBag(variant.sizeKey) }, false)
        }
    }

    fun addToBag(sizeKey: String) {
        val trackingParams = view as? TrackingParams ?: return
        view?.showLoader()
        BasketManager.addProduct(product.productId, sizeKey, trackingParams) { _, added, message, _ ->
            view?.hideLoader()
            if (added) view?.atbConfirm() else view?.displaySnackbar(message)
        }
    }

    /** The heart: adds the product, or takes it out in every size. */
    fun wishlistClicked() {
        if (!::product.isInitialized) return
        val details = product
        if (WishListManager.itemExistsInWishlist(details.productId)) {
            WishListManager.deleteAllInstancesOfItem(details.productId) { removed ->
                if (removed) {
                    view?.resetHeart()
                    TrackingManager.trackWishlist(QubitTracker.AppLocation.PDP_REMOVE)
                }
            }
        } else {
            WishListManager.addToWishList(details.productId) { added, message ->
                if (added) {
                    view?.fillHeart()
                    view?.atwConfirm()
                    view?.trackAddToWishlist(details.productId, details.cost, details.name)
                } else {
                    view?.displaySnackbar(message)
                }
            }
        }
    }

    fun relatedProductWishlistClicked(item: WearWithProducts) {
        if (WishListManager.itemExistsInWishlist(item.productId)) {
            WishListManager.deleteAllInstancesOfItem(item.productId, RemoveFromWishlistCallback(item))
        } else {
            WishListManager.addToWishList(item.productId) { added, message ->
                if (added) view?.trackAddToWishlist(item.productId, item.cost, item.name) else view?.displaySnackbar(message)
            }
        }
    }

    /** Check stock in the stores needs a size: GOTO_FIND_IN_STORE::id::size name::size key. */
    fun findInStoreClicked() {
        if (!::product.isInitialized) return
        val sizes = product.sizes
        sizes.forEach { it.clickEnabled = true }
        view?.showSizeSelectorBottomSheet(NNSettingsString("SizePickerTitle"), ArrayList(sizes), { variant: Variant ->
            view?.performAction(DeepLinkHandler.buildAction("GOTO_FIND_IN_STORE", product.productId, variant.altSizeName, variant.sizeKey))
        }, true)
    }

    fun sizeGuideClicked() {
        view?.performAction(DeepLinkHandler.buildAction("GOTO_SIZE_GUIDES"))
    }

    fun shareClicked() {
        if (!::product.isInitialized) return
        view?.share(product.name, NNSettingsUrl("ProductShareURL", mapOf("{PRODUCT_ID}" to product.productId)),
            NNSettingsString("PDPShareChooserTitle"))
    }

    fun klarnaBannerClicked() {
        view?.performAction(NNSettingsString("KlarnaPDPAction"))
    }
}
