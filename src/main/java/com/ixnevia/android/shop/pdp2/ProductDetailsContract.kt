/*
 * Pairs a product details View, whose methods render prices, images, stock state, promos, related
 * items and tracking, with a Presenter whose methods take the screen's user actions. Only
 * interfaces are declared here, so the order and meaning of calls rest with whatever implements
 * them.
 */
package com.ixnevia.android.shop.pdp2

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.shop.pdp.model.PDPInfoSection
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

interface ProductDetailsContract {

    /**
     * Extends BaseContract.View, and several members come as show/hide or fill/reset pairs.
     */
    interface View : BaseContract.View {

        fun setBasicInfo(productName: String, price: String, wasPrice: String = "")
        fun setImages(images: List<String>, childProduct: Boolean, oos: Boolean)
        fun showQubitMessage(numberSold: Int)
        fun cancelQubitAnimation()

        fun setAddToBagButton(price: String, wasPrice: String = "", oos: Boolean)
        /**
         * The chosen Variant comes back through callback rather than as a return value, since the
         * method itself returns Unit.
         */
        fun showSizeSelectorBottomSheet(productName: String, variants: ArrayList<Variant>, callback: (selectedVariant: Variant) -> Unit, isOpen: Boolean)
        /**
         * timer is nullable and defaults to null, so a caller may pass only price, by name.
         */
        fun showNextDayTimer(timer: NextDayCountDownData? = null, price: String)

        fun scrollToRest(smooth: Boolean = true)
        fun scrollToTop()

        fun showProductInfoSection(pdpInfoSection: List<PDPInfoSection>)
        fun showInfoBottomSheet(info: PDPInfoSection)

        fun trackProduct(product: ProductDetails)
        fun trackAddToWishlist(productId: String, productCost: Double)

        fun hideInfoBanner()
        fun resetHeart()
        fun fillHeart()
        fun showStockWarning()
        fun hideStockWarning()
        fun openColours(childProduct: Boolean)
        fun showColourOptions(swatches: List<Swatch>, selectedProductId: String)
        /**
         * oosProduct defaults to false when omitted, while both related-item lists must always be
         * given.
         */
        fun toggleWearWithSimilarItems(wearWithItems: List<WearWithProducts>, similarItems: List<WearWithProducts>, oosProduct: Boolean = false)

        fun showOutOfStockView()
        fun hideOutOfStockView()

        fun share(subject: String, content: String, chooserTitle: String)
        fun showPromos(promoUrl: String = "")
        fun hidePromos()

        fun showWishlistCount(wishlistCount: String)
        fun hideWishlistCount()
        fun showUGC(items: List<UserGeneratedContent>)
        fun hideUGC()

        fun atbConfirm()
        fun atwConfirm()
    }


    /**
     * Every method returns Unit, so callers get no result back from any action.
     */
    interface Presenter {
        fun loadInitialPdp(productId: String)
        fun addToBagClicked()
        fun findInStoreClicked()
        fun barOptionSelected(tag: String)
        fun shareClicked()
        /**
         * Unlike addToBagClicked, which takes no argument, this one carries the selected size as a
         * String key.
         */
        fun addToBag(sizeKey: String)
        fun scrollForMoreClicked()
        fun wishlistClicked()
        fun swatchSelected(swatch: Swatch)
        fun toolbarColoursClicked()
        /**
         * Along with the tapped product, the caller supplies its position and an
         * ImpressionListName.
         */
        fun relatedItemSelected(product: WearWithProducts, position: Int, type: ImpressionListName)
        fun klarnaBannerClicked()
        fun sizeGuideClicked()
        fun relatedProductWishlistClicked(product: WearWithProducts)
        fun onBackPressed()
    }

}
