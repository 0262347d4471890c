/*
 * Forwards a tapped related product and its position to the presenter, tagged with the list it
 * came from: kind 0 for similar items, kind 1 for wear-with. The activity is cast on each call, so
 * it must be a ProductDetailsActivity, and any other kind throws.
 */
package com.ixnevia.android.shop.pdp2

import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.tracking.ImpressionListName

class RelatedItemSelectedAction(
    private val kind: Int,
    private val activity: Any
) : (WearWithProducts, Int) -> Unit {
    override fun invoke(product: WearWithProducts, position: Int) = when (kind) {
        0 -> {
            (activity as ProductDetailsActivity).presenter.relatedItemSelected(
                product,
                position,
                ImpressionListName.SIMILAR_ITEMS
            )
            // Makes the branch evaluate to Unit, matching invoke's return type.
            Unit
        }
        1 -> {
            (activity as ProductDetailsActivity).presenter.relatedItemSelected(
                product,
                position,
                ImpressionListName.WEAR_WITH
            )
            Unit
        }
        else -> throw NullPointerException()
    }
}
