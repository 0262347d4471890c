package app.checkout.garrilin.delivery.listeners

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.garrilin.GarriLinPresenter
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult
import com.ixnevia.android.utils.NNSettingsString

/** The chosen store's delivery options become the session's shipping methods. */
class CollectionStoreListener(private val presenter: GarriLinPresenter) : (GarriLinDetailsResult) -> Unit {
    override fun invoke(result: GarriLinDetailsResult) {
        if (result.deliveryOptions.isEmpty()) {
            presenter.view?.displaySnackbar(NNSettingsString("CFSNoDeliveryOptions"))
            presenter.view?.hideLoader()
            return
        }
        CheckoutSession.data.shippingMethods.clear()
        CheckoutSession.data.shippingMethods.addAll(result.deliveryOptions)
        presenter.view?.continueToShippingMethods()
    }
}
