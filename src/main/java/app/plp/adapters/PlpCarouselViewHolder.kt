/*
 * Shows a horizontal, scrollable row of products inside one cell of an outer list. The holder
 * builds the nested list once, with an adapter that passes product taps and wishlist taps to the
 * owner's callbacks. Calling bind only swaps the data.
 */
package app.plp.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.GridSpacingDecoration
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.ListProduct

class PlpCarouselViewHolder(
    view: View,
    private val productSelectedCallback: (ListProduct, Int, String?) -> Unit,
    private val wishlistCallback: (ListProduct) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val recyclerView: RecyclerView = view.findViewById(R.id.plp_britetro_list)
    private val adapter = BritetroListAdapter(
            { product, position, source -> productSelectedCallback(product, position, source) },
            { wishlistCallback(it) })

    init {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            // The qualified this is needed because inside apply the bare name would resolve to the
            // RecyclerView's own adapter property rather than this holder's field.
            adapter = this@PlpCarouselViewHolder.adapter
            addItemDecoration(GridSpacingDecoration(left = 4, right = 4))
        }
    }

    fun bind(list: List<ListProduct>) {
        adapter.setBritetroList(list)
    }
}
