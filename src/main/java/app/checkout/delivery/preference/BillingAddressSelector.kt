package app.checkout.delivery.preference

import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import timber.log.Timber

/**
 * Picks the billing address whose id contains [addressId], falling back to the default
 * billing address, and sets it on [presenter]. Reports the default API error message via
 * [onFailure] when no billing address can be resolved.
 */
internal class BillingAddressSelector(
    private val presenter: CheckoutPresenter2,
    private val addressId: String,
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : Function1<AddressResponse, Unit> {

    override fun invoke(response: AddressResponse) {
        val billingAddresses = response.getFilteredAddresses(AddressType.BILLING)
        val matchingAddress = billingAddresses.firstOrNull { it.id.contains(addressId) }
        val resolved = matchingAddress ?: run {
            response.getFilteredAddresses(AddressType.BILLING).firstOrNull { it.isDefaultAddress() } ?: run {
                onFailure(NNSettingsString("DefaultApiErrorMessage"))
                return
            }
        }

        presenter.setBillingAddress(
            resolved,
            /* success callback */ { onSuccess() },
            /* failure callback */ { msg ->
                onFailure(msg)
                Timber.d(null as Throwable?, "Checkout 2.0 - Unable to set Billing Address")
            }
        )
    }
}
