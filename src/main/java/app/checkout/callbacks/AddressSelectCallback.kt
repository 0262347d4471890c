/*
 * Handles the reply to an address selection. A reply with errors, or one with no allowed shipping
 * methods, goes to failure with a message. Otherwise the shared CheckoutSession state is switched
 * to home delivery with this address and the returned methods, and only then is callback run.
 */
package app.checkout.callbacks

import com.ixnevia.android.checkout.addresses.model.SelectAddressResponse
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString

class AddressSelectCallback(
    private val failure: (String?) -> Unit,
    private val address: CheckoutAddress,
    private val callback: () -> Unit
) : ResponseListener<Any?> {

    override fun onResponse(response: Any?) {
        // The cast throws ClassCastException for a null reply or any other type.
        response as SelectAddressResponse
        when {
            response.hasErrors -> {
                failure(response.errorMessage)
            }
            response.allowedShippingMethods.isEmpty() -> {
                failure(NNSettingsString("InvalidDeliveryOptions"))
            }
            else -> {
                CheckoutSession.purgeFakeValues()
                CheckoutSession.data.shippingAddress?.stateCode = ""
                CheckoutSession.data.checkoutMode = "CheckoutHomeDeliveryTag"
                // The list is refilled in place rather than reassigned; the nominated-day values
                // in CheckoutSession are derived from it.
                CheckoutSession.data.shippingMethods.clear()
                CheckoutSession.data.shippingMethods.addAll(response.allowedShippingMethods)
                CheckoutSession.data.shippingAddress = address
                CheckoutSession.data.requiredMobileError = false
                CheckoutApi.setVatMessage(address)
                callback()
            }
        }
    }
}
