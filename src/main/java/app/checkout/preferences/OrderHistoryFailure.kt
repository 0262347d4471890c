/*
 * When the order history cannot be loaded, shows the order-history error message and falls back to
 * loading the disabled list.
 */
package app.checkout.preferences

import com.ixnevia.android.utils.NNSettingsString

class OrderHistoryFailure(private val presenter: CheckoutPreferencesPresenter) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.view?.displaySnackbar(NNSettingsString("OrderHistoryErrorMessage"))
        presenter.getDisabledList()
    }
}
