package com.ixnevia.android.shop.pdp

import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.tracking.ImpressionListName

/**
 * Forwards a related-item tap to the presenter, with the product and position unchanged. Mode 0
 * tags it SIMILAR_ITEMS and mode 1 tags it WEAR_WITH, the reverse of ImpressionTrackingTask's
 * numbering.
 */
class RelatedItemSelectedListener(private val mode: Int, private val activity: OldProductDetailsActivity): (WearWithProducts, Int) -> Unit {
    override fun invoke(p1: WearWithProducts, p2: Int) {
        when(mode) {
            0 -> activity.presenter.relatedItemSelected(p1, p2, ImpressionListName.SIMILAR_ITEMS)
            1 -> activity.presenter.relatedItemSelected(p1, p2, ImpressionListName.WEAR_WITH)
            else -> throw NullPointerException()
        }
    }
}
