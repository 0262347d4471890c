/*
 * On a failed submit request, shows the default generic error and clears the presenter's
 * submitting flag.
 */
package app.checkout.card.processing

import app.net.request.ErrorListener

class SubmitErrorCallback(
        private val presenter: ThreeDSPaymentPresenter
) : ErrorListener {
    override fun onErrorResponse(throwable: Throwable) {
        presenter.getView()?.genericError()
        presenter.setSubmittingOrder(false)
    }
}
