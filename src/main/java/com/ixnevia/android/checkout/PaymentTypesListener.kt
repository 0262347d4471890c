/*
 * Stores the available payment types on CheckoutManager.data, then chains a saved cards request,
 * passing this listener and the types to SavedCardsCallback. onSuccess is public and is not called
 * here, and onError goes to that second request.
 */
package com.ixnevia.android.checkout

import app.checkout.payment.savedcards.SavedCardsCallback
import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes

class PaymentTypesListener<in T>(
    val onSuccess: () -> Unit,
    private val onError: (message: String) -> Unit
) : Listener {
    override fun onResponse(result: Any) {
        val paymentTypes = result as AvailablePaymentTypes
        CheckoutManager.data.availablePaymentType = paymentTypes
        CheckoutRestClient.getSavedCards(SavedCardsCallback(this, paymentTypes), onError)
    }
}
