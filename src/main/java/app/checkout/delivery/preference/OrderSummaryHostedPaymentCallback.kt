package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.model.State

/**
 * The hosted payment of the order summary: once it is set up the payment page opens; a missing
 * delivery state is asked for on the summary, and an unavailable nominated day is reported.
 */
class OrderSummaryHostedPaymentCallback(private val presenter: CheckoutPresenter2) : CheckoutApi.HostedPaymentCallback {
    override fun onSuccess(response: InitHostedPaymentResponse) = ContinueToPaymentAction(presenter)()

    override fun onError(message: String) {
        presenter.view?.hideLoader()
        presenter.view?.displaySnackbar(message)
    }

    override fun onStateError(selectableStates: ArrayList<State?>) {
        presenter.view?.hideLoader()
        presenter.view?.showStateBottomSheet(ArrayList(selectableStates.filterNotNull()), true, true)
    }

    override fun onNominatedDayError() {
        presenter.view?.nominatedDayError()
    }
}
