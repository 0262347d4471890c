/*
 * Routes a view click to one action picked by the integer mode fixed at construction. Modes 0 to 4
 * and 6 call a presenter method, and mode 5 cancels the activity's bottom sheet.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class ClickHandler(private val mode: Int, private val activity: OldProductDetailsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // The view argument is ignored. Any mode outside 0 to 6 throws only when the click
        // happens, not at construction.
        when(mode) {
            0 -> activity.presenter.addToBagClicked()
            1 -> activity.presenter.checkStockClicked()
            2 -> activity.presenter.shareClicked()
            3 -> activity.presenter.sizeGuideClicked()
            4 -> activity.presenter.wishlistClicked()
            5 -> activity.bottomSheetDialog.cancel()
            6 -> activity.presenter.klarnaBannerClicked()
            else -> throw NullPointerException()
        }
    }
}
