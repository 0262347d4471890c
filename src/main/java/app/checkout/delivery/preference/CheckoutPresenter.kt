/*
 * Declares the user actions a checkout screen hands to its presenter: opening bottom sheets for
 * mobile phone, payment options, delivery pass, gift card and billing addresses, plus applying
 * promo codes, changing delivery type or method and updating order summary state.
 */
package app.checkout.delivery.preference

import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.basket.model.LineItem
import app.checkout.fulfilment.adapters.OrderSummaryStateDelegate.StateType

interface CheckoutPresenter {
    fun showMobilePhoneInputBottomSheet(isFakePickup: Boolean, cliqCollectStoreId: Long = 0)

    fun updateState(state: StateType)

    fun updateAdapterFromAnimation()

    fun showPaymentOptionsBottomSheet()

    fun extraOptionPressed()

    fun applyPromo(promoCode: String)

    fun deliveryTypeInteraction(deliveryType: String)

    fun showDeliveryPassBottomSheet(title: String, description: String, deliveryPassCode: String)

    fun removeDeliveryPass(item: LineItem?)

    fun giftCardBottomSheet()

    fun updateDeliveryMethod(shippingMethod: ShippingMethod?)

    fun showBillingAddressList()
}
