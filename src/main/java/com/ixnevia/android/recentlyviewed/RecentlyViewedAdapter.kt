/*
 * Shows recently viewed products as rows with a name, an image, an optional promo badge and a
 * price that is struck through when discounted. Items come from the list held by the
 * ImpressionAdapter parent. Each bind sets every conditional view in both branches, so recycled
 * rows keep no state from the previous product. A click records a product-click impression for the
 * recent list with the row position, then passes the product id to the optional callback.
 */
package com.ixnevia.android.recentlyviewed

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.ixnevia.android.R
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.tracking.ImpressionAdapter
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.drawable
import com.ixnevia.android.utils.loadImage
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_recently_viewed.view.*

internal class RecentlyViewedAdapter(
    val callback: ((String) -> Unit)? = null
) : ImpressionAdapter<RecentlyViewedAdapter.ViewHolder, ListProduct>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_recently_viewed, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(b: ListProduct) {
            with(itemView) {
                recent_title_text.text = b.name
                // The settings URL template gets the product id in {SKU} and, in {WIDTH}, the
                // pixel size returned for 80dp.
                recent_main_image.loadImage("BaseImageUrl".NNSettingsUrl().replace("{SKU}", b.productId).replace("{WIDTH}", NNUtils.convertDpToPixel(80F).toString()))
                // Cancelling any pending load on this reused view stops an earlier row's promo
                // image from arriving late and overwriting the badge chosen below.
                Picasso.with(context).cancelRequest(recent_promo_image)
                // A trending product takes priority over a promotion image, and with neither the
                // badge is hidden.
                if (b.trendingPromo) {
                    recent_promo_image.show()
                    recent_promo_image.setImageDrawable(context.drawable( R.drawable.icn_trending_promo))
                } else if (b.promotionImage.isNotBlank()) {
                    recent_promo_image.show()
                    Picasso.with(context)
                        .load("PromoImageUrl".NNSettingsUrl().replace("{PROMOIMAGE}", b.promotionImage).replace("{COUNTRY_ISO}", CurrencyUtils.getCountryKey()))
                        .into(recent_promo_image)
                } else {
                    recent_promo_image.hide()
                }
                // A discounted product shows the current price separately and strikes through the old one
                if (b.wasCost != 0.0) {
                    recent_discount_price_text.show()
                    recent_discount_price_text.text = b.getFormattedCost()
                    recent_discount_price_text.setTextColor(ContextCompat.getColor(NNApplication.getContext(), R.color.nri_title_now_price_text_color))
                    recent_price_text.text = b.getFormattedWasCost()
                    // The strike flag is added with OR here and masked out in the other branch,
                    // because the same view is reused across rows.
                    recent_price_text.paintFlags = recent_price_text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    recent_price_text.paintFlags = recent_price_text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    recent_price_text.text = b.getFormattedCost()
                    recent_price_text.setTextColor(ContextCompat.getColor(NNApplication.getContext(), R.color.nri_main_title_default_text_color))
                    recent_discount_price_text.hide()
                    TextViewCompat.setTextAppearance(recent_price_text, R.style.nriTitle4Font)
                }

                // The listener captures this row's product, and each bind replaces it.
                setOnClickListener {
                    // adapterPosition is read at click time, so it reflects the row's current
                    // place in the list.
                    RITracking.trackProductClick(productImpression = ProductImpression(product = b, position = adapterPosition), listName = ImpressionListName.RECENT)
                    // Without a callback the click is still tracked.
                    callback?.invoke(b.productId)
                }
            }
        }
    }
}
