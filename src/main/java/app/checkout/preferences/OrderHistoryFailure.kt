package app.checkout.preferences

import app.settings2.NNSettings

class OrderHistoryFailure(private val presenter: CheckoutPreferencesPresenter) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.view?.displaySnackbar(NNSettings.NNSettingsString("OrderHistoryErrorMessage"))
        presenter.getDisabledList()
    }
}
