/*
 * Shows one header row followed by a list of products. Position 0 is always the header, and every
 * later position maps to product index position - 1. setBritetroList replaces the whole list and
 * redraws every row. Each product holder receives its product, that product's list index and both
 * callbacks.
 */
package app.plp.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.ListProduct

class BritetroListAdapter(
    private val productCallback: (ListProduct, Int, String?) -> Unit,
    private val wishlistCallback: (ListProduct) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val britetroProducts = mutableListOf<ListProduct>()

    /**
     * The extra one is the header, so an empty product list still shows one row.
     */
    override fun getItemCount() = britetroProducts.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) ITEM_HEADER else ITEM_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            ITEM_HEADER -> PlpHeaderViewHolder(
                parent.layoutInflater().inflate(
                    R.layout.item_britetro_plp_header,
                    parent,
                    false
                )
            )
            ITEM_PRODUCT -> PlpProductViewHolder(
                parent.layoutInflater().inflate(
                    R.layout.item_britetro_plp_product,
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("Unknown Type")
        }

    /**
     * Header rows bind with no data, and product rows are shifted by one. For example, position 3
     * binds britetroProducts[2] with index 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlpHeaderViewHolder -> holder.bind()
            is PlpProductViewHolder -> holder.bind(
                britetroProducts[position - 1],
                position - 1,
                productCallback,
                wishlistCallback
            )
        }
    }

    fun setBritetroList(items: List<ListProduct>) {
        britetroProducts.clear()
        britetroProducts.addAll(items)
        // The old and new lists are not compared, so every row is rebound.
        notifyDataSetChanged()
    }

    companion object {
        private const val ITEM_HEADER = 0
        private const val ITEM_PRODUCT = 1
    }
}
