package app.checkout.preferences

import app.settings2.NNSettings

class LastOrderFailure(private val presenter: CheckoutPreferencesPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view?.displaySnackbar(NNSettings.NNSettingsString("DefaultApiErrorMessage"))
        CheckoutStore.data.defaultEnabled = false
        presenter.getDisabledList()
    }
}
