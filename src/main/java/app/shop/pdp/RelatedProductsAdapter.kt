/*
 * Binds related-product items, held by the ItemListAdapter base, into cards sized from the screen
 * width. Each card shows the name, price, an optional struck-through previous price, a remote
 * image, a wishlist icon and colour swatches. Card taps and wishlist taps go to separate listener
 * objects that receive this adapter and the bound item. Every bind rewrites each view, because
 * RecyclerView reuses holders and stale values from an earlier item would otherwise stay visible.
 */
package app.shop.pdp

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.wishlist.WishListManager
import app.tracking.ItemListAdapter
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.views.RISwatchesView
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.squareup.picasso.Callback

class RelatedProductsAdapter(
    val callback: (WearWithProducts, Int) -> Unit,
    @JvmField val onProductSelected: ((WearWithProducts) -> Unit)?
) : ItemListAdapter<RelatedProductsAdapter.RelatedProductViewHolder, WearWithProducts>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedProductViewHolder {
        val viewHolder =
            RelatedProductViewHolder(parent.layoutInflater().inflate(R.layout.item_product_details_related_product, parent, false))

        return viewHolder
    }

    override fun onBindViewHolder(holder: RelatedProductViewHolder, position: Int) {
        val item = items[position]
        // A previous price counts only when it is non-zero and differs from the current one. For
        // example, wasCost 0.0, or wasCost equal to cost, hides it, while wasCost 20.0 with cost
        // 15.0 shows it.
        val hasWasPrice = item.wasCost != 0.0 && item.wasCost != item.cost

        // Wishlist membership is read once per bind, so the icon reflects the state as it was at
        // the last bind.
        val isInWishlist = WishListManager.itemExistsInWishlist(item.productId)

        // Each card spans two thirds of the screen width
        holder.itemView.setWidth((SettingsManager.getInstance().screenWidth / 1.5).toInt())

        holder.title.text = item.name

        holder.fromLabel
            .showIf { item.hasVariantPricing }

        holder.fromLabel.text = NNSettingsString("FromPricePrefixLabel")
        holder.price.text = item.formattedCost
        holder.wasPrice
            .apply {
                showIf { hasWasPrice }
                text = item.formattedWasCost
                // OR-ing in the strike-through flag keeps the other paint flags and changes
                // nothing when a recycled view already has it.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

        // This is the same width as the card: a 1080 px screen gives 720. It fills the {WIDTH}
        // placeholder so the requested image matches the card, while {SKU} takes the product id.
        val imageWidth = (SettingsManager.getInstance().screenWidth / 1.5).toInt()
        holder.image.loadImage(
            NNSettingsUrl("BaseImageUrl")
                .replace("{SKU}", item.productId)
                .replace("{WIDTH}", imageWidth.toString()),

            object : Callback {
                override fun onError() {
                }

                override fun onSuccess() {
                    // The spinner is hidden only once the image has loaded.
                    holder.progress.hide()
                }
            },
        )

        holder.britetroIndicator.showIf {
            NNSettingsBool("BritetroDebugIndicatorsEnabled") && item.isBritetro
        }

        holder.itemView.setOnClickListener(WearWithClickListener(this, item, holder))

        holder.wishlist.let {
            // then yields the full-heart drawable when the item is in the wishlist and null
            // otherwise, and the elvis turns null into the empty drawable.
            it.setImageResource(then(isInWishlist) { R.drawable.icn_wishlist_full_shop } ?: R.drawable.icn_wishlist_empty_shop)
            // The listener gets the current wishlist state in a mutable BooleanRef rather than a
            // plain Boolean, together with the icon view it belongs to.
            it.setOnClickListener(WishlistClickListener(this, item, kotlin.jvm.internal.Ref.BooleanRef().also { flag -> flag.element = isInWishlist }, it))
        }

        // A null swatch list is shown as empty.
        holder.swatches.showColourOptions(item.swatches.orEmpty())
    }

    override fun getItemCount(): Int = items.size

    class RelatedProductViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.product_details_related_product_image)
        val title: TextView = itemView.findViewById(R.id.product_details_related_product_title)

        val progress: ContentLoadingProgressBar = itemView.findViewById(R.id.product_details_related_product_progress)

        val price: TextView = itemView.findViewById(R.id.product_details_related_product_price_text)
        val wasPrice: TextView = itemView.findViewById(R.id.product_details_related_product_was_price_text)

        val britetroIndicator: View = itemView.findViewById(R.id.related_product_britetro_indicator)
        val swatches: RISwatchesView = itemView.findViewById(R.id.pdp_related_product_swatches)
        val wishlist: ImageView = itemView.findViewById(R.id.pdp_related_product_wishlist)

        val fromLabel: TextView = view.findViewById(R.id.pdp_related_product_from_label)
    }
}
