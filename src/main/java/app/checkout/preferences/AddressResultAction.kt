/*
 * Callable that passes its stored address type to the presenter's address-result handler.
 */
package app.checkout.preferences

class AddressResultAction(private val presenter: CheckoutPreferencesPresenter, private val addressType: Int) :
    () -> Unit {
    override fun invoke() {
        presenter.handleAddressResult(addressType)
    }
}
