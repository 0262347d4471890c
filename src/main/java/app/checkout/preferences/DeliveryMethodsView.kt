/*
 * Declares the user actions a delivery and payment methods page handles, from address and delivery
 * type changes to payment selection, plus disableState and enableState to block and then restore
 * interaction.
 */
package app.checkout.preferences

import app.checkout.listeners.DeliveryTypeAdapter.DeliveryType
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod

interface DeliveryMethodsView {

    fun sectionHeaderButton()

    fun addNewAddress()

    fun updateDeliveryAddress(id: String)

    fun changeDeliveryType(deliveryType: DeliveryType)

    fun changeDeliveryMethod(deliveryMethod: DeliveryMethod)

    /**
     * existingCardId is an empty string when the caller omits it.
     */
    fun changePaymentMethod(paymentMethodId: String, type: String, existingCardId: String = "")

    fun searchLocalCollection()

    /**
     * Prevents interaction with the page
     */
    fun disableState()

    /**
     * Allows interaction with the page
     */
    fun enableState()
}
