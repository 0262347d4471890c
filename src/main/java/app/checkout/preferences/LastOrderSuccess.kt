/*
 * Marks defaults enabled in the shared store, then refreshes the presenter's adapter.
 */
package app.checkout.preferences

class LastOrderSuccess(private val presenter: CheckoutPreferencesPresenter) : () -> Unit {
    override fun invoke() {
        CheckoutStore.data.defaultEnabled = true
        presenter.updateAdapter()
    }
}
