/*
 * Binds one product tile: name, a price block that switches between a discounted and a plain
 * layout, colour swatches, a product image sized from the screen width, a promo badge and a
 * wishlist toggle. The price view's original typeface and colours are captured once at
 * construction so a recycled tile can be restored after it showed a discount. Each bind attaches
 * new listener objects for the tile tap and the wishlist tap, built from the passed callbacks and
 * this product. The wishlist state is held in a shared flag that the listener reads and flips.
 */
package app.plp.adapters

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.loadPortraitImage
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.wishlist.WishListManager
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.views.RISwatchesView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import currency.select.CurrencyManager
import kotlin.jvm.internal.Ref

class PlpProductViewHolder(
    private val productView: View
) : RecyclerView.ViewHolder(productView) {

    companion object;

    /**
     * Read before any bind alters the view, so these keep the layout's own style; the non-discount
     * branch puts them back.
     */
    private val defaultPriceTypeface = productView.findViewById<TextView?>(R.id.britetro_plp_product_price)?.typeface
    private val defaultPriceColors = productView.findViewById<TextView?>(R.id.britetro_plp_product_price)?.textColors

    fun bind(product: ListProduct, position: Int,
             productCallback: (ListProduct, Int, String?) -> Unit,
             wishlistCallback: (ListProduct) -> Unit) {
        // A new listener per bind ties the tap to this product and position, so a reused holder
        // never reports the previous item.
        productView.setOnClickListener(ProductClickListener(productCallback, product, position))

        productView.findViewById<TextView?>(R.id.britetro_plp_product_name)?.apply {
            text = product.name
        }

        val fromLabel = productView.findViewById<TextView>(R.id.britetro_plp_product_from_label)
        val priceTextView = productView.findViewById<TextView?>(R.id.britetro_plp_product_price)
        val wasPriceTextView = productView.findViewById<TextView>(R.id.britetro_plp_product_was_price)


        // Show from label if the product has a price range
        fromLabel.showIf { product.hasPriceRange }
        fromLabel.text = NNSettingsString("FromPricePrefixLabel")

        // Set up was and price texts
        if (product.wasCost != 0.0 && product.wasCost != product.cost) {
            // Discounted case, when wasCost is non-zero and differs from cost: the price view
            // shows formattedWasCost struck through in grey, and the was-price view shows
            // formattedCost. With wasCost 50.0 and cost 40.0 this branch runs; with wasCost 0.0,
            // or wasCost equal to cost, the else branch runs.
            priceTextView?.apply {
                text = product.formattedWasCost
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                typeface = ResourcesCompat.getFont(context, R.font.union_regular)
                setTextColor(color(context, R.color.inactive_grey))
            }
            wasPriceTextView.show()
            wasPriceTextView.text = product.formattedCost
        } else {
            wasPriceTextView?.gone()
            // Clearing the strike flag and restoring the captured typeface and colours undo any
            // discounted styling left from an earlier bind of this holder.
            priceTextView?.apply {
                text = product.formattedCost
                paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                typeface = defaultPriceTypeface
                defaultPriceColors?.let { setTextColor(it) }
            }
        }

        // An empty swatch list hides the view instead of drawing an empty row.
        productView.findViewById<RISwatchesView?>(R.id.britetro_plp_swatches)?.also { swatchesView ->
            if (product.swatches.isNotEmpty()) {
                swatchesView.showColourOptions(product.swatches)
            } else {
                swatchesView?.hide()
            }
        }

        // Requests an image one fifth of the screen width; for a width of 1080 this gives 216,
        // which fills {WIDTH} in the URL template while the product id fills {SKU}.
        val imageWidth = SettingsManager.getInstance().screenWidth / 5

        val imageProgress = productView.findViewById<ContentLoadingProgressBar?>(R.id.britetro_list_image_progress)
        productView.findViewById<ImageView>(R.id.britetro_plp_product_image)?.also {
            it.loadPortraitImage(
                NNSettingsUrl(
                    "BaseImageUrl",
                    mapOf(
                        "{SKU}" to product.productId,
                        "{WIDTH}" to imageWidth.toString())
                ), object : Callback {
                    // The progress indicator is hidden whether the image load succeeds or fails.
                    override fun onError() {
                        imageProgress?.hide()
                    }

                    override fun onSuccess() {
                        imageProgress?.hide()
                    }
                }
            )
        }

        // The badge is made visible first. A trending product takes priority over a promotion
        // image, and the badge is hidden when neither applies, so a recycled tile keeps no stale
        // badge.
        productView.findViewById<ImageView>(R.id.britetro_plp_promo)?.also {
            it.show()
            when {
                product.trendingPromo ->
                    it.setImageDrawable(drawable(it.context, R.drawable.icn_trending_promo))
                // The promo URL template gets the promotion image name and the current country key
                // substituted before loading.
                product.promotionImage.isNotBlank() -> {
                    Picasso.with(it.context)
                            .load(NNSettingsUrl("PromoImageUrl")
                                    .replace("{PROMOIMAGE}", product.promotionImage)
                                    .replace("{COUNTRY_ISO}", CurrencyManager.countryKey))
                            .into(it)
                }
                else -> it.hide()
            }
        }

        // Set up wish list icon
        val wishlistIcon = productView.findViewById<ImageView>(R.id.britetro_plp_product_wishlist_icon)
        // Shared with the click listener, which toggles it
        val isItemInWishList = Ref.BooleanRef()
        // Membership is read again on every bind, so the icon follows the wishlist manager's state
        // even when the holder is reused.
        isItemInWishList.element = WishListManager.itemExistsInWishlist(product.productId)
        wishlistIcon?.let {
            // When then yields null, the elvis falls back to the empty shop icon; otherwise the
            // full icon comes from WishlistFullIconSupplier.
            it.setImageResource(isItemInWishList.element.then(WishlistFullIconSupplier) ?: R.drawable.icn_wishlist_empty_shop)
            it.setOnClickListener(
                WishlistToggleClickListener(
                    wishlistCallback,
                    product,
                    isItemInWishList,
                    it
                ))
        }
    }
}
