/*
 * If the store reports enabled, updates the adapter; otherwise fetches the disabled list.
 */
package app.checkout.preferences

class DisabledListRefresh(private val presenter: CheckoutPreferencesPresenter) :
    () -> Unit {
    override fun invoke() {
        if (CheckoutStore.data.isEnabled()) {
            presenter.updateAdapter()
        } else {
            presenter.getDisabledList()
        }
    }
}
