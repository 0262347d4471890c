/*
 * Callbacks to show a delivery-pass bottom sheet or remove its line item.
 */
package app.checkout.callbacks

import com.ixnevia.android.basket.model.LineItem

interface DeliveryPassListener {
    fun showDeliveryPassBottomSheet(name: String?, text:String?, buttonTitle: String?)
    fun removeDeliveryPass(lineItem: LineItem)
}
