/*
 * Routes a click on an info section by its view tag. Find-in-store and size-guide go to the
 * presenter, and product and delivery info open the activity's bottom sheet for that section. Any
 * other tag does nothing.
 */
package com.ixnevia.android.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.model.PDPInfoSection

class InfoSectionClickHandler (val section: PDPInfoSection, val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(v: View) =
            when (section.viewTag) {
                "FIND_IN_STORE_TAG" -> activity.presenter.findInStoreClicked()
                "PRODUCT_INFO_TAG" -> activity.showInfoBottomSheet(section)
                "SIZE_GUIDE_TAG" -> activity.presenter.sizeGuideClicked()
                "DELIVERY_INFO_TAG" -> activity.showInfoBottomSheet(section)
                else -> Unit
            }
}
