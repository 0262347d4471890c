/*
 * Routes a click on a product info section by its view tag. Find-in-store and size-guide taps go
 * to the presenter, product and delivery info open a bottom sheet for that section, and any other
 * tag does nothing.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View
import com.ixnevia.android.shop.pdp.model.PDPInfoSection

class InfoTagClickHandler(
    private val section: PDPInfoSection,
    private val activity: ProductDetailsActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (section.viewTag) {
            "FIND_IN_STORE_TAG" -> activity.presenter.findInStoreClicked()
            "SIZE_GUIDE_TAG" -> activity.presenter.sizeGuideClicked()
            "PRODUCT_INFO_TAG" -> activity.showInfoBottomSheet(section)
            "DELIVERY_INFO_TAG" -> activity.showInfoBottomSheet(section)
        }
    }
}
