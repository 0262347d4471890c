/*
 * Defines the view and presenter pair for the product details screen. The presenter receives user
 * events, and it drives the screen through the View operations.
 */
package com.ixnevia.android.shop.pdp

import android.content.Intent
import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

interface OldProductDetailsContract {
    /**
     * These are the screen operations the presenter can call. Elsewhere in this package,
     * ImageLoadCallback calls setTrendingInfo on the activity after a successful image load.
     */
    interface View : BaseContract.View {
        fun setImages(images: List<String>)

        fun setBasicInfo(name: String, prodId: String)

        fun setTrendingInfo()

        fun resetHeart()

        fun atbConfirm()

        fun clearColours()

        fun cancelQubitAnimation()

        fun initUGC(items: List<UserGeneratedContent>)

        fun hideUGC()

        fun setWasPrice(wasPrice: String)

        fun setPrice(price: String)

        fun fillHeart()

        fun showWishlistCount(count: String)

        fun selectSwatch(productId: String)

        fun addColour(swatch: Swatch, selected: Boolean)

        fun trackProduct(product: ProductDetails)

        fun trackAddToWishlist(productId: String, productCost: Double)

        /**
         * The default clearMoreDetails = false applies to calls made through this interface. Under
         * Kotlin rules, an implementing override inherits the default and cannot declare its own.
         */
        fun addMoreDetails(title: String, html: String, clearMoreDetails: Boolean = false)

        fun share(subject: String, content: String, chooserTitle: String)

        fun scrollToTop()

        fun hidePromo()

        /**
         * promoUrl may be omitted, in which case null is passed.
         */
        fun showPromo(promoUrl: String? = null)

        fun showKlarnaBanner(title: String, subtext: String)

        fun hideKlarnaBanner()

        /**
         * The implementation is handed onVariantSelected to call with the Variant the user picks.
         * isColor tells it which kind of variant list it is showing.
         */
        fun showBottomSheet(pdpTitle: String, variants: ArrayList<Variant>, onVariantSelected: (Variant) -> Unit, isColor: Boolean)

        fun productOutOfStock()

        fun showStockWarning()

        fun hideStockWarning()

        fun atwConfirm()

        fun showQubitMessage(numberSold: Int)

        fun showNonHomewarePDP()

        fun showHomewarePDP()

        /**
         * oosProduct defaults to false, so a single-argument call treats the product as not
         * oosProduct.
         */
        fun wearWithActiveState(wiwActive: Boolean, oosProduct: Boolean = false)

        fun hideWishlistCount()

        fun hideWearWith()

        fun hideOutOfStockView()

        fun onPdpLoaded()

        /**
         * Both lists arrive together, so the implementation can decide between wear-with and
         * similar items in one call. oosProduct defaults to false.
         */
        fun toggleWearWithSimilarItems(wearWithItems: List<WearWithProducts>, similarItems: List<WearWithProducts>, oosProduct: Boolean = false)

        fun showNextDayTimer(timer: NextDayCountDownData)
    }

    /**
     * ClickHandler calls the six *Clicked methods. RelatedItemSelectedListener calls
     * relatedItemSelected, passing SIMILAR_ITEMS or WEAR_WITH as the type.
     */
    interface Presenter {
        fun addToBagClicked()

        fun wishlistClicked()

        fun loadPdp(intent: Intent)

        fun addToBag(sizeKey: String)

        fun wishListCheck()

        fun checkStockClicked()

        fun relatedItemSelected(product: WearWithProducts, position: Int, type: ImpressionListName)

        fun shareClicked()

        fun klarnaBannerClicked()

        fun onBackPressed()

        fun colourClicked(colour: Swatch)

        fun sizeGuideClicked()
    }
}
