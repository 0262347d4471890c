package app.checkout.delivery.preference

/**
 * Shows the bare collection bottom sheet (no provider data) with the typed postcode.
 */
internal class EmptyCollectionSheet(
    private val presenter: CheckoutPresenter2,
    private val postcode: String
) : Function1<String, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") incoming: String) {
        presenter.view?.showCollectionBottomSheet(query = postcode)
    }
}
