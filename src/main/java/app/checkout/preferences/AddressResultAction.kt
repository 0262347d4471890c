package app.checkout.preferences

class AddressResultAction(private val presenter: CheckoutPreferencesPresenter, private val addressIndex: Int) :
    () -> Unit {
    override fun invoke() {
        presenter.handleAddressResult(addressIndex)
    }
}
