/*
 * Handles a quantity picked from a bottom-sheet item for one basket line and passes real changes
 * to the activity's presenter.
 */
package com.ixnevia.android.basket

import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.bottomsheets.QuantityItem

class QuantityChangeListener(
        private val lineItem: LineItem,
        private val activity: BasketActivity) : Function1<QuantityItem, Unit> {
    override fun invoke(quantityItem: QuantityItem) {
        val newQuantity = quantityItem.quantity
        // Same-value picks are dropped, so choosing 2 for a line already at 2 makes no presenter
        // call.
        if (newQuantity != lineItem.quantity) {
            activity.presenter.changeQuantity(lineItem, newQuantity)
        }
    }
}
