/*
 * When invoked, tells the activity's presenter that the delivery-info bar option was selected.
 */
package com.ixnevia.android.shop.pdp

class DeliveryInfoSelector(val activity: ProductDetailsActivity) : () -> Unit {
    override fun invoke() = activity.presenter.barOptionSelected("DELIVERY_INFO_TAG")
}
