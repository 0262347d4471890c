/*
 * Turns a shipping-method response into session state: it reports errors through failed, replaces
 * CheckoutSession.data.shippingMethods with the received list, picks the pickup method and then
 * calls success. An empty method list ends in failed with the default error message.
 */
package app.checkout.callbacks

import app.checkout.preferences.CheckoutStore
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreShippingMethod
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

class ShippingMethodResponseHandler(
    private val failed: (String) -> Unit,
    private val success: (List<ShippingMethod>) -> Unit
) : ResponseListener<CollectionStoreShippingMethod> {

    override fun onResponse(response: CollectionStoreShippingMethod) {
        if (response.errors.isNotEmpty()) {
            failed.invoke(response.errorMessage)
        }

        if (response.shippingMethod.isNotEmpty()) {
            CheckoutSession.data.run {
                // Clearing first means later lookups, such as the presenter's service-level
                // search, see only this response.
                shippingMethods.clear()
                shippingMethods.addAll(response.shippingMethod)
                val selectedShippingMethod = selectedShippingMethods
                val savedPreference =
                    CheckoutStore.data.checkoutPreferences?.deliveryMethod?.preference
                // Prefers the selected method's service level, then the saved delivery preference,
                // else the first method; first() cannot throw because the list was just checked as
                // non-empty.
                fakePickupShippingMethod =
                    (shippingMethods.firstOrNull { it.serviceLevel == selectedShippingMethod?.serviceLevel }
                        ?: shippingMethods.firstOrNull { it.serviceLevel == savedPreference }
                        ?: shippingMethods.first())
                success.invoke(response.shippingMethod)
            }
        } else {
            failed.invoke(NNSettingsString("DefaultApiErrorMessage"))
        }

    }

}
