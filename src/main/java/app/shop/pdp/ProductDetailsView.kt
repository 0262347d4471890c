/*
 * Declares the screen operations the product detail code drives: basic info, images, promos, size
 * and colour pickers, bag and wishlist feedback, related items, user content, banners and sharing.
 * The loaders and listeners here reach it through presenter.view with safe calls, so any update is
 * dropped when no view is attached. The related-item loaders switch to the main dispatcher before
 * calling it.
 */
package app.shop.pdp

import app.home.MainScreenView
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.shop.pdp.model.PDPInfoSection
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

interface ProductDetailsView:MainScreenView{

    fun setBasicInfo(title: String, price: String, subtitle: String, setRating: Boolean)
    fun trackProduct(product: ProductDetails)
    /**
     * When callers omit animate, it defaults to true.
     */
    fun scrollToRest(animate: Boolean = true)
    fun openColours(showColourSelectorFlag:Boolean)
    /**
     * When callers omit the promotion spot, it defaults to an empty string.
     */
    fun showPromos(promotionSpot: String = "")
    fun setImages(urls: List<String>, showVideo: Boolean, showZoom: Boolean)
    fun hidePromos()
    fun showInfoBottomSheet(section: PDPInfoSection)
    /**
     * The listener is called with a Variant, so the caller learns which size was chosen.
     */
    fun showSizeSelectorBottomSheet(
        imgUrl: String,
        variants: ArrayList<Variant>,
        listener: (Variant) -> Unit,
        directAddToBag: Boolean
    )
    fun setAddToBagButton(text: String, color: String, active: Boolean, showPopup: Boolean)
    fun atbConfirm()
    fun atwConfirm()
    fun fillHeart()
    fun resetHeart()
    fun showColourOptions(swatches: List<Swatch>, currentProductId: String)
    /**
     * LoadWearWithSimilarItems passes true only for an out-of-stock product with at most one
     * swatch.
     */
    fun toggleTopPaddingForContent(topPaddingNeeded:Boolean)
    fun trackColorSwatchSelected(product: ProductDetails)
    /**
     * Receives the first and second lists of the related-products pair, in that order.
     */
    fun toggleWearWithSimilarItems(wearWithItems: List<WearWithProducts>, similarItems: List<WearWithProducts>, displayOutOfStock: Boolean)
    fun hideStockWarning()
    fun showStockWarning()
    fun hideOutOfStockView()
    /**
     * LoadOutfitSimilarItems calls this with the fetched list and the presenter's out-of-stock
     * flag.
     */
    fun toggleOutfitItems(items: List<WearWithProducts>, displayOutOfStock: Boolean)
    fun hideInfoBanner()
    fun showUGC(ugcItems: List<UserGeneratedContent>)
    fun hideUGC()
    fun showQubitMessage(qubitStatus: Int)
    fun cancelQubitAnimation()
    fun setQubitBannerData(qubitPayload: QubitBannerPayload?)
    fun showOutOfStockView()
    /**
     * WishlistCountListener passes a parsed count that has already reached the configured minimum.
     */
    fun showWishlistCount(value: String)
    fun hideWishlistCount()
    fun trackAddToWishlist(productId: String, price: Double, name: String)
    fun showNextDayTimer(countdownData: NextDayCountDownData?, nextDayDeliveryCheckoutMessage: String)
    fun showVideoOptionOnToolbar(colourId: String?, colourName: String?)
    fun share(title:String, shareLink: String, imageLink: String)
    fun showProductInfoSection(sections: List<PDPInfoSection>)
    fun scrollToTop()
}
