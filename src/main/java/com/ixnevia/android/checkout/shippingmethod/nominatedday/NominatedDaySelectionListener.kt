/*
 * Receives the result of submitting a chosen day slot and either reports the error or records the
 * slot and moves on to payment.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot

class NominatedDaySelectionListener<T>(val slot: DaySlot, val presenter: NominatedDayPresenter) : Listener {

    override fun onResponse(response: Any) {
        response as BooleanApiResponse
        // On error the snackbar shows the message and the loader is hidden, so the user stays on
        // this step and can choose again.
        if (response.hasErrors) {
            presenter.view?.displaySnackbar(response.errorMessage)
            presenter.view?.hideLoader()
        } else {
            // The date is written to the shared checkout data before continueToPayment is called,
            // so it is already set when navigation starts.
            CheckoutManager.data.nominatedDay = slot.deliveryDate
            presenter.view?.continueToPayment()
        }
    }
}
