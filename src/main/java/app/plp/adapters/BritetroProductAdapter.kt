package app.plp.adapters

import android.graphics.Paint
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.isEven
import com.cyrolor.framework.nnbase.extensions.isOdd
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import currency.select.CurrencyManager
import app.extensions.loadImage
import app.extensions.loadPortraitImage
import app.extensions.onClickDebounced
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.ItemListAdapter
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.plp.model.ListProduct

/**
 * Britetro can be turned on and off
 *
 * When on there will be an additional single cell at the top of the list
 *
 * However the other cells stay the same
 */
class BritetroProductAdapter(
    private val callback: (ListProduct, Int) -> Unit,
    @JvmField val swatchCallback: (Swatch) -> Unit,
    private val britetroItemSelectedCallback: (ListProduct, Int, String?) -> Unit,
    private val wishlistCallback: (ListProduct) -> Unit
) :
    ItemListAdapter<RecyclerView.ViewHolder, BritetroProductAdapter.AdapterItem>() {

    sealed class AdapterItem {
        data class Product(val product: ListProduct) : AdapterItem()
        data class Britetro(val britetroProducts: List<ListProduct>) : AdapterItem()
    }

    private var isBritetroShown = false
    private val maxSwatches = NNSettingsInt("ProductListSwatchMaxShown")
    private val imageWidth = SettingsManager.getInstance().screenWidth / 2

    private var britetroItems = listOf<ListProduct>()

    /**
     * Only position 0 can hold the carousel, so nothing is redrawn when it is hidden.
     */
    fun refreshAdapter() {
        if (isBritetroShown) notifyItemChanged(0)
    }

    fun setBritetroItems(value: List<ListProduct>) {
        britetroItems = value
        setShowBritetro(britetroItems.isNotEmpty())
    }

    fun setShowBritetro(value: Boolean) {
        // Both the flag and a non-empty list are required, so an empty list never shows an empty
        // carousel even if asked to show.
        isBritetroShown = value && britetroItems.isNotEmpty()
        // Re-runs updateItems on the current list so the Britetro cell is added or removed without
        // needing new product data.
        updateItems(items.toMutableList())
    }

    // update items, britetro, if shown display at top of list untill told otherwise
    override fun updateItems(items: List<AdapterItem>) {
        when {
            // Prepends the carousel only when it isn't already first, so calling this repeatedly
            // while shown never stacks a second Britetro cell.
            isBritetroShown && items.firstOrNull() !is AdapterItem.Britetro -> super.updateItems(
                listOf(
                    AdapterItem.Britetro(
                        britetroItems
                    )
                ) + items
            )
            // When hidden, any Britetro entry is stripped from wherever it sits, leaving only
            // products.
            !isBritetroShown -> super.updateItems(items.filter { it !is AdapterItem.Britetro })
            else -> super.updateItems(items)
        }
    }

    // update product list excluding britetro products
    fun updateProductItems(items: List<ListProduct>) {
        updateItems(items.map { AdapterItem.Product(it) }.toMutableList())
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val type = when (items[position]) {
            is AdapterItem.Britetro -> R.layout.item_plp_britetro
            is AdapterItem.Product -> R.layout.item_product_grid_detail
        }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_plp_britetro)
            return PlpCarouselViewHolder(
                parent.layoutInflater().inflate(viewType, parent, false),
                britetroItemSelectedCallback,
                wishlistCallback
            )

        val h = ProductViewHolder(parent.layoutInflater().inflate(viewType, parent, false))
        // The strike-through flag is set once when the holder is created, not on every bind, since
        // wasPrice only ever shows the old price.
        h.wasPrice?.let {
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        h.fromLabel?.let {
            it.text = NNSettingsString("FromPricePrefixLabel")
        }

        return h
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PlpCarouselViewHolder) {
            holder.bind(britetroItems)
            return
        }

        if (holder !is ProductViewHolder) return
        // Returns early if a product holder lands on a non-product item, so a mismatched type
        // binds nothing.
        val item = items[position].let { item ->
            if (item is AdapterItem.Product) item.product else return
        }

        // A zero wasCost, or one equal to the current cost, counts as no reduction, and the
        // struck-through price is hidden.
        val hasWasCost = item.wasCost != 0.0 && item.wasCost != item.cost

        holder.name?.text = item.name
        holder.price?.text = item.formattedCost

        holder.fromLabel
            ?.showIf { item.hasPriceRange }

        hasWasCost.then {
            holder.wasPrice?.text = item.formattedWasCost
            holder.wasPrice?.show()
        } ?: holder.wasPrice?.gone()

        holder.image.loadPortraitImage(
            NNSettingsUrl(
                "BaseImageUrl",
                mapOf("{SKU}" to item.productId, "{WIDTH}" to imageWidth.toString())
            )
        )

        holder.promo?.let {
            it.show()

            // Checked in order: the trending icon wins over a promotion image, and with neither
            // the promo view is hidden.
            when {
                item.trendingPromo -> {
                    it.setImageDrawable(it.context.drawable(R.drawable.icn_trending_promo))
                }
                item.promotionImage.isNotBlank() -> {
                    com.squareup.picasso.Picasso.with(it.context)
                        .load(
                            NNSettingsUrl(
                                "PromoImageUrl",
                                mapOf(
                                    "{PROMOIMAGE}" to item.promotionImage,
                                    "{COUNTRY_ISO}" to CurrencyManager.instance.getCountryKey()
                                )
                            )
                        )
                        .into(it)
                }
                else -> it.hide()
            }
        }

        // Views are cleared first because recycled holders still carry swatches from their
        // previous product.
        holder.swatches?.let { swatchContainer ->
            swatchContainer.removeAllViews()

            item.swatches.take(maxSwatches).forEach { swatch ->
                val view = swatchContainer.layoutInflater().inflate(
                    R.layout.item_product_list_swatch,
                    swatchContainer,
                    false
                )

                view.findViewById<ImageView>(R.id.product_list_swatch).loadImage(swatch.image)
                view.setOnClickListener { swatchCallback(swatch) }

                swatchContainer.addView(view)
            }

            (item.swatches.size - maxSwatches)
                .takeIf { it > 0 }
                ?.let { value ->
                    holder.swatchesExcess?.let {
                        it.text = NNSettingsString(
                            "ProductListSwatchExcess",
                            mapOf("{COUNT}" to value.toString())
                        )
                    }
                    holder.swatchesExcess?.show()
                } ?: holder.swatchesExcess?.gone()
        }

        // The position is read at click time because the bind-time position goes stale after
        // inserts or removals, such as the carousel toggling.
        holder.itemView.onClickDebounced {
            callback(item, holder.absoluteAdapterPosition)
        }

        // With the carousel at index 0, every product shifts one place, so the odd/even test is
        // flipped by isBritetroShown to keep a 1px inner gap between the two grid columns.
        // Example: without the carousel, position 1 gets a left margin; with it, position 1 gets a
        // right margin.
        holder.itemView.rootView.updateMargins(
            left = (position.isOdd() != isBritetroShown).then { 1 }.orZero(),
            right = (position.isEven() != isBritetroShown).then { 1 }.orZero()
        )
    }
}
