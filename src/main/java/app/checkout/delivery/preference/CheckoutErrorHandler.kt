/*
 * Hides the loader when the view is a CheckoutView, then toasts the received error message.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast

internal class CheckoutErrorHandler(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        (presenter.view as? CheckoutView)?.hideLoader()
        toast(message)
    }
}
