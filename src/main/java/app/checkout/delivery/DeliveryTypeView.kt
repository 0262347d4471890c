package app.checkout.delivery

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.deliverytype.model.DeliveryTypeInfo

/**
 * The delivery type screen: lists the types the basket can use and opens the next step for the
 * chosen one.
 */
interface DeliveryTypeView : CheckoutView2 {
    fun setAdapter(deliveryTypeInfo: List<DeliveryTypeInfo>)
    fun goToAddresses()
    fun goToPickupSearch()
    fun goToCfsSearch()
}
