/*
 * When copying preferences from the last order fails, shows the default error, marks defaults
 * disabled in the store and loads the disabled list.
 */
package app.checkout.preferences

import com.ixnevia.android.utils.NNSettingsString

class LastOrderFailure(private val presenter: CheckoutPreferencesPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        CheckoutStore.data.defaultEnabled = false
        presenter.getDisabledList()
    }
}
