/*
 * Passes the message to the wrapped handler first, then hides the loader if the view is a
 * CheckoutView.
 */
package app.checkout.delivery.preference

internal class ForwardingErrorHandler(
    private val callback: Function1<String, Unit>,
    private val presenter: CheckoutPresenter2
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        callback.invoke(message)
        (presenter.view as? CheckoutView)?.hideLoader()
    }
}
