/*
 * Passes a non-null, non-empty state to the presenter with false, then always runs the follow-up
 * callback.
 */
package app.checkout.delivery.preference

internal class AddressStateUpdate(
    private val state: String?,
    private val presenter: CheckoutPresenter2,
    private val addressStateUpdate: () -> Unit
): Function0<Unit> {
    override fun invoke() {
        state?.takeIf { state.isNotEmpty() }?.let { presenter.setAddressState(false, it) }
        addressStateUpdate()
    }
}
