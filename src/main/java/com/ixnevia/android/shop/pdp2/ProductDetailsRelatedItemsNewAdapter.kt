/*
 * Binds WearWithProducts items from the inherited items list into horizontally sized product
 * cards, each showing a name, price, optional struck-through was-price, product image, wishlist
 * toggle and up to three colour swatches with an overflow count. onCreateViewHolder inflates a
 * card, the holder caches its child views, and onBindViewHolder fills them from the item and from
 * SettingsManager values. Card taps and wishlist taps are passed back to the caller through the
 * two constructor lambdas.
 */
package com.ixnevia.android.shop.pdp2

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.tracking.ImpressionAdapter
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.SwatchTransformation
import com.ixnevia.android.utils.loadImage
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * callback receives the tapped item and the holder's position at tap time; wishlistCallback may be
 * null, in which case a wishlist tap only flips the icon.
 */
class ProductDetailsRelatedItemsNewAdapter(
        val callback: (item: WearWithProducts, index: Int) -> Unit,
        val wishlistCallback: ((item: WearWithProducts) -> Unit)? = null) : ImpressionAdapter<ProductDetailsRelatedItemsNewAdapter.ProductDetailsRelatedViewHolder, WearWithProducts>() {

    /**
     * Looks up every child view once per inflated card, so binding a recycled card does no further
     * view lookups.
     */
    inner class ProductDetailsRelatedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.product_details_related_product_image)
        val title: TextView = itemView.findViewById(R.id.product_details_related_product_title)
        val progress: ContentLoadingProgressBar = itemView.findViewById(R.id.product_details_related_product_progress)
        val price: TextView = itemView.findViewById(R.id.product_details_related_product_price_text)
        val wasPrice: TextView = itemView.findViewById(R.id.product_details_related_product_was_price_text)
        val britetroIndicator: View = itemView.findViewById(R.id.related_product_britetro_indicator)
        val color1: ImageView = itemView.findViewById(R.id.pdp_related_product_colour_1)
        val color2: ImageView = itemView.findViewById(R.id.pdp_related_product_colour_2)
        val color3: ImageView = itemView.findViewById(R.id.pdp_related_product_colour_3)
        val overflow: TextView = itemView.findViewById(R.id.pdp_related_product_colour_overflow)
        val wishlist: ImageView = itemView.findViewById(R.id.pdp_related_product_wishlist)
    }

    /**
     * Loads the swatch only when it has a non-empty image URL and shows the view; a null swatch or
     * a null or empty URL hides the view.
     */
    private fun ImageView.loadSwatchImage(
            swatch: Swatch?
    ) =
            swatch?.image.takeIf { it?.isNotEmpty() == true }?.also { url ->
                Picasso.with(context)
                        .load(url)
                        .fit()
                        .transform(SwatchTransformation()).into(this)
                show()
            } ?: gone()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductDetailsRelatedViewHolder, position: Int) {

        val item = items[position]

        // Example: cost 20.0 and wasCost 30.0 shows the was-price, while wasCost 0.0 or 20.0 hides
        // it.
        val hasWasPrice = item.wasCost != 0.0 && item.wasCost != item.cost
        // Read once per bind and captured by the wishlist click listener below, which keeps its
        // own copy in step with the icon.
        var inWishlist = WishListManager.itemExistsInWishlist(item.productId)

        with(holder.itemView) {

            val settings = SettingsManager.getInstance()
            // Cards are two-thirds of the screen width, for example 1080 px gives 720.
            val screenWidth = settings.screenWidth / 1.5

            setWidth(screenWidth.toInt())

        }

        with(holder) {

            title.text = item.name
            price.text = item.formattedCost

            with(wasPrice) {

                if (!hasWasPrice) gone() else show()

                // Text, strike-through and font are set even when the view is hidden, so a
                // recycled card never keeps the previous item's styling.
                text = if (hasWasPrice) item.formattedWasCost else item.formattedCost

                paintFlags = if (hasWasPrice) (paintFlags or Paint.STRIKE_THRU_TEXT_FLAG) else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                typeface = ResourcesCompat.getFont(
                        context,
                        if (hasWasPrice) {
                            R.font.proximanova_regular
                        } else {
                            R.font.proximanova_semibold
                        }
                )

            }

            val settings = SettingsManager.getInstance()

            val screenWidth = (settings.screenWidth / 1.5).toInt()

            // The image URL is a settings template with {SKU} and {WIDTH} filled in, for example
            // width 720 from a 1080 px screen; the progress bar is hidden only in onSuccess.
            image.loadImage(NNSettingsUrl("BaseImageUrl").replace("{SKU}", item.productId).replace("{WIDTH}", screenWidth.toString()), object : Callback {
                override fun onSuccess() {
                    holder.progress.hide()
                }

                override fun onError() {
                }

            })

            // Visible only when the debug setting and the item's flag are both true.
            britetroIndicator.showIf { NNSettingsBool("BritetroDebugIndicatorsEnabled") && item.isBritetro }

            // adapterPosition is read when the tap happens, not captured at bind time.
            itemView.setOnClickListener { callback.invoke(item, holder.adapterPosition) }

            wishlist.apply {

                setImageResource(inWishlist.then(R.drawable.icn_wishlist_full) ?: R.drawable.icn_wishlist_empty)

                // Calls the caller's callback first, then flips the icon and the local flag
                // without asking WishListManager again.
                setOnClickListener {
                    wishlistCallback?.invoke(item)
                    if (inWishlist) {
                        setImageResource(R.drawable.icn_wishlist_empty)
                        inWishlist = false
                    } else {
                        setImageResource(R.drawable.icn_wishlist_full)
                        inWishlist = true
                    }
                }

            }

            // A null swatch list is treated as empty.
            val swatches = item.swatches.orEmpty()

            overflow.apply {

                goneIf { swatches.size <= 1 }

            }

            with(color1) {
                loadSwatchImage(swatches.getOrNull(0))
            }

            with(color2) {
                loadSwatchImage(swatches.getOrNull(1))
            }

            // The third swatch is only shown when there is no overflow count
            with(color3) {
                // Example: with three swatches the third is shown; with five, null is passed so
                // this slot is hidden and the overflow count takes its place.
                loadSwatchImage((swatches.size <= 3).then(swatches.getOrNull(2)))
            }

            overflow.run {

                // Two swatches stay visible when the overflow shows, so the count is size minus
                // two, for example five swatches give 3.
                text = NNSettingsString("PDPToolbarColourExcessFormat", mapOf(Pair("{COUNT}", "${swatches.size - 2}")))

                showIf { swatches.size > 3 }

            }

        }

    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the card itself, while the parent
     * still supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductDetailsRelatedViewHolder {

        return ProductDetailsRelatedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_product_details_related_product, parent, false))

    }

    companion object {}

}
