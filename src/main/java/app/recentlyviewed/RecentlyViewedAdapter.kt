/*
 * Shows recently viewed products as rows. onCreateViewHolder inflates the row layout, and each
 * bind fills in the name, the product image, an optional promo badge, the price, an optional from
 * label and a struck-through old price. Image addresses are built from settings URL templates by
 * substituting placeholders. A row click is handed to RecentlyViewedProductClickListener together
 * with the product, the holder and this adapter, whose String callback is reachable through it.
 */
package app.recentlyviewed

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import currency.select.CurrencyManager
import app.extensions.drawable
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.ItemListAdapter
import com.ixnevia.android.R
import app.ViewIds
import com.ixnevia.android.shop.plp.model.ListProduct
import com.squareup.picasso.Picasso

class RecentlyViewedAdapter(val callback: (String) -> Unit) : ItemListAdapter<RecentlyViewedAdapter.RecentlyViewedHolder, ListProduct>() {

    override fun onBindViewHolder(holder: RecentlyViewedAdapter.RecentlyViewedHolder, position: Int) {
        // Binds the product at this position from the items list kept by ItemListAdapter.
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentlyViewedAdapter.RecentlyViewedHolder =
        RecentlyViewedHolder(parent.layoutInflater().inflate(R.layout.item_recently_viewed, parent, false))

    inner class RecentlyViewedHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(item: ListProduct) {
            itemView.findViewById<TextView>(ViewIds.recent_title_text).text = item.name
            itemView.findViewById<ImageView>(ViewIds.recent_main_image).apply {
                // The {SKU} placeholder receives the product id and {WIDTH} the pixel value that
                // dpToPx returns for 80, so the requested image width follows screen density.
                val baseImageUrl = NNSettingsUrl(
                    "BaseImageUrl",
                    mapOf(
                        "{SKU}" to item.productId,
                        "{WIDTH}" to dpToPx(80).toString()
                    )
                )
                loadImage(baseImageUrl)
            }
            // Holders are recycled, so the promo view is made visible again and any pending
            // Picasso request on it is cancelled. Otherwise a hidden view, or a load started for
            // an earlier product, could carry over into this row.
            itemView.findViewById<ImageView>(ViewIds.recent_promo_image).visibility = View.VISIBLE
            Picasso.with(itemView.context).cancelRequest(itemView.findViewById<ImageView>(ViewIds.recent_promo_image))
            // A trending promo takes precedence over a promotion image; with neither, the promo
            // view is removed from the layout.
            when {
                item.trendingPromo ->
                    itemView.findViewById<ImageView>(ViewIds.recent_promo_image).setImageDrawable(itemView.context.drawable(R.drawable.icn_trending_promo))

                !item.promotionImage.isBlank() -> {
                    itemView.findViewById<ImageView>(ViewIds.recent_promo_image).apply  {
                        val countryCode = CurrencyManager.countryKey
                        // {PROMOIMAGE} takes the product's promotion image name and {COUNTRY_ISO}
                        // the country key from CurrencyManager.
                        val promoImageUrl = NNSettingsUrl("PromoImageUrl", mapOf(
                            "{PROMOIMAGE}" to item.promotionImage,
                            "{COUNTRY_ISO}" to countryCode
                        ))
                        loadImage(promoImageUrl)
                    }
                }

                else ->
                    itemView.findViewById<ImageView>(ViewIds.recent_promo_image).gone()
            }

            // The from prefix is shown only for products with a price range.
            itemView.findViewById<TextView>(ViewIds.recent_from_label).showIf {
                item.hasPriceRange
            }
            itemView.findViewById<TextView>(ViewIds.recent_from_label).text = NNSettingsString("FromPricePrefixLabel")
            itemView.findViewById<TextView>(ViewIds.recent_price_text).text = item.formattedCost

            // The old price is shown only when wasCost is non-zero, so a value of 0.0 hides it.
            // The strike-through flag is added with a bitwise or, so repeated binds keep the
            // existing paint flags.
            itemView.findViewById<TextView>(ViewIds.recent_discount_price_text).apply {
                showIf {
                    item.wasCost != 0.0
                }
                text = item.formattedWasCost
                paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            itemView.setOnClickListener(RecentlyViewedProductClickListener(item, this, this@RecentlyViewedAdapter))
        }
    }
}
