/*
 * Asks the presenter to check whether a billing state is required, then records the saved card's
 * brand as the payment-step checkout option.
 */
package app.checkout.delivery.preference

import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

internal class SavedCardSelectAction(
    private val presenter: CheckoutPresenter2,
    private val savedCard: SavedCard
) : Function0<Unit> {
    override fun invoke() {
        presenter.checkBillingStateRequired()
        TrackingManager
            .trackCheckoutOption(CheckoutStep.PAYMENT, savedCard.brand)
    }
}
