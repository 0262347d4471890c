package com.ixnevia.android.instore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ApiRequest
import app.ViewIds
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.instore.AddToBagClickListener
import app.instore.FindInStoreClickListener
import app.instore.SizeButtonClickListener
import app.instore.SizesClickListener
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.databinding.ActivityInstoreSizeBinding
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import com.ixnevia.android.views.RIImageCarousel

/**
 * A product scanned in a store (GOTO_INSTORE_SIZE::productId::storeId): its pictures, name and
 * price, a size to pick, the picked size's stock online, add to bag, and check stock in stores.
 */
class InStoreSizeActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>() {

    @JvmField
    var productId = ""
    @JvmField
    var sizeKey = ""
    @JvmField
    var altSizeName = ""
    @JvmField
    var productDetails: ProductDetails? = null

    override fun createPresenter() = MainScreenPresenterImpl<MainScreenView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityInstoreSizeBinding.inflate(layoutInflater).root)
        productId = intent.getStringExtra(EXTRA_PRODUCT_ID) ?: run {
            finish()
            return
        }
        findViewById<TextView>(ViewIds.scan_item_size_text).text = NNSettingsString("SelectSizeWishListButtonText")
        findViewById<TextView>(ViewIds.scan_item_size_text).setOnClickListener(SizeButtonClickListener(this))
        findViewById<TextView>(ViewIds.scan_item_button).text = NNSettingsString("PDPAddToBagButton")
        findViewById<TextView>(ViewIds.scan_item_button).isEnabled = false
        findViewById<TextView>(ViewIds.scan_item_button).setOnClickListener(AddToBagClickListener(this))
        findViewById<TextView>(ViewIds.scan_stock_check_stores).text = NNSettingsString("InstoreCheckStoresLabel")
        findViewById<TextView>(ViewIds.scan_stock_check_stores).setOnClickListener(FindInStoreClickListener(this))
        findViewById<View>(ViewIds.scan_stock_info_layout).gone()

        showLoader(true)
        ApiRequest.init(ProductDetailsResponse::class.java)
            .apiKey("GetProductDetails")
            .replacement("{ID}", productId)
            .listener(ResponseListener<ProductDetailsResponse> { showProduct(it.productDetails) })
            .errorListener(ErrorListener {
                hideLoader()
                toast(NNSettingsString("InstoreProductDetailsError"))
                finish()
            })
            .go()
    }

    private fun showProduct(product: ProductDetails) {
        productDetails = product
        findViewById<TextView>(ViewIds.scan_item_description).text = product.name
        findViewById<TextView>(ViewIds.scan_item_price_text).text = product.costFormatted
        findViewById<TextView>(ViewIds.scan_item_size_text).setOnClickListener(SizesClickListener(this, product))
        val carousel = findViewById<RIImageCarousel>(ViewIds.scan_product_details_image)
        carousel.setImageUrls(product.getImages())
        findViewById<NNPagerIndicators>(ViewIds.scan_product_details_image_indicators).setViewPager(carousel)
        hideLoader()
    }

    /** In-stock sizes can be picked; the picked one's stock shows and add to bag comes on. */
    fun showSizePicker(sizes: List<Variant>) {
        sizes.forEach { it.clickEnabled = it.quantity > 0 }
        SingleListBottomSheet.singleInstance(NNSettingsString("SizePickerTitle"), ArrayList(sizes), { variant: Variant ->
            sizeKey = variant.sizeKey
            altSizeName = variant.altSizeName
            findViewById<TextView>(ViewIds.scan_item_size_text).text = altSizeName
            findViewById<TextView>(ViewIds.scan_item_button).isEnabled = true
            findViewById<TextView>(ViewIds.scan_stock_info_text).text = when {
                variant.quantity == 0 -> NNSettingsString("PDPOutOfStockAlertTitle")
                variant.quantity < NNSettingsInt("LowStockThreshold") -> NNSettingsString("BottomsheetLowStock")
                else -> NNSettingsString("InstoreInStockOnline")
            }
            findViewById<View>(ViewIds.scan_stock_info_layout).show()
        }).show(supportFragmentManager, "BottomSheetTag")
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        const val EXTRA_STORE_ID = "EXTRA_STORE_ID"

        /** NN4MRI::GOTO_INSTORE_SIZE::productId[::storeId]. */
        fun createIntent(context: Context, args: List<String>): Intent? =
            if (args.size < 3) null
            else Intent(context, InStoreSizeActivity::class.java)
                .putExtra(EXTRA_PRODUCT_ID, args[2])
                .putExtra(EXTRA_STORE_ID, args.getOrNull(3).orEmpty())
    }
}
