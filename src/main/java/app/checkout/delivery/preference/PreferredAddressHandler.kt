/*
 * Applies the user's preferred delivery address. The response's delivery addresses are searched
 * for the preference id; if one is found it is set as the delivery address, and on success the
 * session shipping method matching the preferred delivery method is applied. A missing address or
 * a failed set aborts checkout.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.model.AddressResponse

internal class PreferredAddressHandler(private val presenter: CheckoutPresenter2) : (AddressResponse) -> Unit {
    override fun invoke(addressResponse: AddressResponse) {
        // Address ids come wrapped in braces, the preference id does not
        val preferredAddress = addressResponse.getFilteredAddresses(AddressType.DELIVERY).firstOrNull {
            // For example an address id "{A1}" becomes "A1" and matches a preference id of "A1"; a
            // null preference id matches nothing.
            it.id
                    .replace("{", "")
                    .replace("}", "") == presenter.checkoutPreferences.deliveryAddress?.id
        }

        if (preferredAddress != null) {
            CheckoutApi.setDeliveryAddress(preferredAddress, DeliveryMethodMatcher(presenter),
                    AddressSetFailureHandler(presenter))
        } else {
            presenter.abortCheckout("Couldn't find users preferred address in their address list, quit to Checkout 1.0")
        }
    }

    private class DeliveryMethodMatcher(private val presenter: CheckoutPresenter2) : () -> Unit {
        override fun invoke() {
            val matchingPreference = CheckoutSession.data.shippingMethods.firstOrNull {
                it.serviceLevel == presenter.checkoutPreferences.deliveryMethod?.preference
            }

            // With no matching service level the adapter is refreshed and checkout goes on without
            // applying a method.
            if (matchingPreference == null) {
                presenter.updateAdapter()
            } else {
                presenter.updateDeliveryMethod(matchingPreference, true)
            }
        }
    }

    private class AddressSetFailureHandler(private val presenter: CheckoutPresenter2) : (String?) -> Unit {
        override fun invoke(message: String?) {
            presenter.abortCheckout("Unable to set users address as their delivery address, quit to Checkout 1.0")
        }
    }
}
