/*
 * Stores the chosen shipping method in the checkout session, then branches on whether the customer
 * is returning.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import app.tracking.TrackingManager

internal class ShippingMethodSelected(
    private val shippingMethod: ShippingMethod,
    private val isReturningCustomer: Boolean,
    private val presenter: CheckoutPresenter2,
    private val isCollectionDetailsChange: Boolean
): Function0<Unit>{
    override fun invoke() {
        CheckoutSession.data.selectedShippingMethods = shippingMethod

        // For returning customers, fetches payment types: success runs ActivateCheckoutTwo, and
        // failure aborts through PaymentTypesError.
        if (isReturningCustomer) {
            presenter.getAvailablePaymentTypes(ActivateCheckoutTwo(presenter), PaymentTypesError(presenter))
        } else {
            // Otherwise clears the pending mobile-sheet flag, refreshes the adapter with the
            // collection-details-change flag, and then tracks the delivery option.
            presenter.mobileSheetPending = false
            presenter.updateAdapter(isCollectionDetailsChange)

            //region TrackingManager
            TrackingManager.trackDeliveryOption(shippingMethod)
            //endregion TrackingManager
        }
    }
}
