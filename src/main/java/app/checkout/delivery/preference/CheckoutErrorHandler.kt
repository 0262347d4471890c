package app.checkout.delivery.preference

import app.core.util.DimensionUtils

/**
 * Hides the loader and toasts the message; checkout continues.
 */
internal class CheckoutErrorHandler(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        (presenter.view as? CheckoutView)?.hideLoader()
        DimensionUtils.toast(p1)
    }
}
