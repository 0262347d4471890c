package app.shop.pdp

import android.view.View
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * The related-product rails above the details, where an out-of-stock product shows them.
 */
class RelatedProductViewProvider(private val activity: ProductDetailsActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.product_details_top_related_product)
}
