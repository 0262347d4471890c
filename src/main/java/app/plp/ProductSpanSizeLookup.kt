/*
 * Gives rows whose view type is the grid-detail product layout one span and every other row of the
 * activity's concat adapter two spans.
 */
package app.plp

import androidx.recyclerview.widget.GridLayoutManager

import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.ProductListActivity

class ProductSpanSizeLookup(private val activity: ProductListActivity): GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = if (activity.productListConcatAdapter.getItemViewType(position) == R.layout.item_product_grid_detail) 1 else 2

}
