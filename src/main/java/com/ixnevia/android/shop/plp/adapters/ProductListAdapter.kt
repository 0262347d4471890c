/*
 * Feeds a RecyclerView of products in one of three layouts, and can add visual search banner rows
 * to the detailed grid. getItemCount and getItemViewType decide where the banner rows go.
 * onCreateViewHolder inflates the resource id that comes back as the view type. onBindViewHolder
 * maps an adapter position back to a product index by subtracting the banner rows before it.
 * Banner settings are read once at construction, while visualSearch and layoutType can change
 * later.
 */
package com.ixnevia.android.shop.plp.adapters

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.isMultipleOf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import app.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.tracking.ImpressionAdapter
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.loadImage
import app.extensions.onClickDebounced
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * callback gets the tapped product and its adapter position, both banner holders share
 * visualSearchCallback, and swatchCallback gets a tapped swatch.
 */
class ProductListAdapter(
        private val callback: (ListProduct, Int) -> Unit,
        private val visualSearchCallback: () -> Unit,
        private val swatchCallback: (Swatch) -> Unit
) : ImpressionAdapter<RecyclerView.ViewHolder, ListProduct>() {

    /**
     * These switches are read from settings once, so later setting changes only apply to a new
     * adapter.
     */
    private val hideMidBanner = NNSettingsBool("NRIVisualSearchHidden") || NNSettingsBool("HideVisualSearchPLPMidBanner")
    private val hideBottomBanner = NNSettingsBool("NRIVisualSearchHidden") || NNSettingsBool("HideVisualSearchPLPBottomBanner")
    /**
     * A mid banner fills every row whose 1-based position is a multiple of this interval, so with
     * 5 it takes positions 4, 9, 14 and so on.
     */
    private val visualSearchMidInterval = NNSettingsInt("VisualSearchMidBannerEveryNthIndex")
    private val swatchMaxShown = NNSettingsInt("ProductListSwatchMaxShown")
    /**
     * When true, no banner rows are added and every row is a product; calling updateItems without
     * the flag sets it to false.
     */
    var visualSearch = true

    enum class LayoutType(val layoutRes: Int) {
        GRID_DETAIL(R.layout.item_product_grid_detail),
        GRID(R.layout.item_product_grid),
        LIST(R.layout.item_product_list)
    }

    /**
     * Changing the layout refreshes every row, since the view type, the item count and the image
     * width all depend on it.
     */
    var layoutType = LayoutType.GRID_DETAIL
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The flag is set before the inherited updateItems so that the count and view type lookups
     * that follow already use the new mode.
     */
    fun updateItems(items: List<ListProduct>, visualSearch: Boolean = false) {
        this.visualSearch = visualSearch
        updateItems(items)
    }

    override fun getItemCount() = if (!visualSearch && layoutType == LayoutType.GRID_DETAIL) {
        // Account for a visual search bottom banner
        val shouldIncludeHeaderFooter = !hideBottomBanner && visualSearchMidInterval > items.size
        // Example with interval 5: 3 products add one bottom banner, for 4 rows; 12 products add
        // (12 - 1) / (5 - 1) = 2 mid banners, for 14 rows.
        val extraSpace = if (shouldIncludeHeaderFooter) {
            1
        } else if (!hideMidBanner && items.size >= visualSearchMidInterval) {
            (items.size - 1) / (visualSearchMidInterval - 1)
        } else {
            0
        }

        // Maybe account for visual search mid banners (irrelevant when items.size < visualSearchMidInterval)
        items.size + extraSpace
    } else {
        items.size
    }

    /**
     * View types are layout resource ids, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int) = if (visualSearch) {
        layoutType.layoutRes
    } else {
        val showMidBanner =
                !hideMidBanner &&
                layoutType == LayoutType.GRID_DETAIL &&
                position > 0 &&
                (position + 1).isMultipleOf(visualSearchMidInterval)

        when {
            showMidBanner -> visualSearchMidView
            isVisualSearchBottomBanner(position) -> visualSearchBottomView
            else -> layoutType.layoutRes
        }
    }

    /**
     * With interval 5 and 3 products, itemCount is 4, so position 3 is the bottom banner.
     */
    fun isVisualSearchBottomBanner(position: Int) = !hideBottomBanner &&
            layoutType == LayoutType.GRID_DETAIL &&
            itemCount < visualSearchMidInterval &&
            position == itemCount - 1

    /** Perform binding logic common to all views in this adapter, manually removing the expected number of
     * visual search views to fetch the correct product at that adapter position */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Banner holders need no binding and have no product.
        if (holder !is ProductListViewHolder) return

        // Only take account for mid view visual search views here (bottom banner only taken into account in
        // getItemCount)
        val positionIndex = if (!visualSearch && !hideMidBanner && layoutType == LayoutType.GRID_DETAIL) {
            // Each mid banner before a position moves the product index back by one: with interval
            // 5, position 5 maps to product 4 and position 13 to product 11.
            position - (position / visualSearchMidInterval)
        } else {
            position
        }

        val item = items[positionIndex]
        // A wasCost of 0.0 means there is no earlier price, so only a nonzero value that differs
        // from cost marks a sale.
        val onSale = item.wasCost != 0.0 && item.wasCost != item.cost

        holder.name?.text = item.name
        holder.price?.text = item.formattedCost
        holder.britetroIndicator?.showIf { NNSettingsBool("BritetroDebugIndicatorsEnabled") && item.britetroRecommendation }

        if (onSale) {
            // was price
            holder.wasPrice?.apply {
                text = item.formattedWasCost
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                typeface = ResourcesCompat.getFont(context, R.font.proximanova_regular)
                show()
            }

            // price
            holder.price?.show()
            holder.price?.apply {
                setTextColor(context.color(R.color.nri_title_now_price_text_color))
            }
        } else {
            // was price
            if (layoutType == LayoutType.GRID) {
                // reuse the was price field to display list price in a larger font
                holder.wasPrice?.apply {
                    text = item.formattedCost
                    // The strike-through flag is cleared again because a recycled view may have
                    // been bound to a sale product.
                    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    typeface = ResourcesCompat.getFont(context, R.font.proximanova_semibold)
                }

                // hide price
                holder.price?.hide()
            } else {
                // hide was price
                holder.wasPrice?.gone()
            }

            //price
            holder.price?.apply {
                setTextColor(context.color(R.color.nri_title_default_text_color))
            }
        }

        // image
        val width = when (layoutType) {
            // The requested image width is a share of the screen width: 1080 pixels gives 540 for
            // the detailed grid, 360 for the grid and 432 for the list.
            LayoutType.GRID_DETAIL -> SettingsManager.getInstance().screenWidth / 2
            LayoutType.GRID -> SettingsManager.getInstance().screenWidth / 3
            LayoutType.LIST -> (SettingsManager.getInstance().screenWidth / 2.5).toInt()
        }
        // The spinner is shown before each load and hidden in both the success and the error
        // callbacks.
        holder.progress?.show()
        holder.image.loadImage(NNSettingsUrl("BaseImageUrl").replace("{SKU}", item.productId).replace("{WIDTH}", width.toString()), object : Callback {
            override fun onSuccess() {
                holder.progress?.hide()
            }

            override fun onError() {
                holder.progress?.hide()
            }
        })

        // promo
        holder.promo?.apply {
            // Shown first because a recycled row may have hidden it; the trending icon wins over a
            // promotion image, and the view is hidden when neither applies.
            show()

            if (item.trendingPromo) {
                setImageDrawable(context.drawable(R.drawable.icn_trending_promo))
            } else {
                if (item.promotionImage.isNotBlank()) {
                    Picasso.with(context).load(
                            NNSettingsUrl("PromoImageUrl")
                                    .replace("{PROMOIMAGE}", item.promotionImage)
                                    .replace("{COUNTRY_ISO}", CurrencyUtils.getCountryKey())
                    ).into(this)
                } else {
                    hide()
                }
            }
        }

        // swatches
        holder.swatches?.apply {
            // Clears the swatches left from a recycled row before adding at most swatchMaxShown
            // new ones.
            removeAllViews()

            for (swatch in item.swatches.take(swatchMaxShown)) {
                val view = layoutInflater().inflate(R.layout.item_product_list_swatch, this, false)
                val image = view.findViewById<ImageView>(R.id.product_list_swatch)
                image.loadImage(swatch.image)
                view.setOnClickListener { swatchCallback(swatch) }
                addView(view)
            }

            (item.swatches.size - swatchMaxShown).takeIf { it > 0 }?.let {
                // With 7 swatches and a maximum of 4, the label gets {COUNT} set to 3; with no
                // excess the label is removed.
                holder.swatchesExcess?.text = NNSettingsString("ProductListSwatchExcess", mapOf("{COUNT}" to it.toString()))
                holder.swatchesExcess?.show()
            } ?: run {
                holder.swatchesExcess?.gone()
            }
        }

        // adapterPosition is read at click time and counts banner rows, so it is the row position,
        // not the product index.
        holder.itemView.onClickDebounced { callback(item, holder.adapterPosition) }
    }

    /**
     * Any view type other than the two banner layouts is a product layout id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        visualSearchMidView -> VisualSearchItemViewHolder(
                parent.layoutInflater().inflate(visualSearchMidView, parent, false), visualSearchCallback
        )
        visualSearchBottomView -> VisualSearchBottomViewHolder(
                parent.layoutInflater().inflate(visualSearchBottomView, parent, false), visualSearchCallback
        )
        else -> ProductListViewHolder(parent.layoutInflater().inflate(viewType, parent, false))
    }

    companion object {
        const val visualSearchMidView = R.layout.item_product_visual_search
        const val visualSearchBottomView = R.layout.item_product_visual_search_prompt
    }
}
