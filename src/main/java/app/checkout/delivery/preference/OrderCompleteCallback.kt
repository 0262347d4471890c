/*
 * Handles the order completion response. On success, it stores the order number in the session and
 * moves to order complete. On failure, it hides the loader and decides how to show the error.
 * Error codes come from two settings parsed as JSON string lists: gift card submit errors show a
 * snackbar, basket change errors go to basketError, and any other error shows a snackbar.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.hostedpayment.model.CompleteOrderCompleteResponse
import com.ixnevia.android.checkout.hostedpayment.model.Result

class OrderCompleteCallback(private val presenter: CheckoutPresenter2) : ResponseListener<Any?> {

    override fun onResponse(response: Any?) {

        // This cast turns response into the completion type for the rest of the method; a response
        // of any other type throws ClassCastException here.
        response as CompleteOrderCompleteResponse
        if (!response.hasErrors) {
            // A null result or null order number stores an empty string.
            CheckoutSession.data.orderNumber = (response.response as Result?)?.orderNumber ?: ""
            (presenter.view as CheckoutView?)?.continueToOrderComplete()
        } else {
            (presenter.view as CheckoutView?)?.hideLoader()
            // A missing or unparsable setting leaves the error list empty
            var errors: List<String> = emptyList()
            val errorsType = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
            try {
                errors = JsonMapper.get().readValue(NNSettingsString("GiftCardSubmitOrderErrors"), errorsType)
            } catch (e: Exception) {
            }
            // Gift card errors are checked before basket change errors, so a code in both lists
            // shows a snackbar.
            if (response.hasError(errors)) {
                (presenter.view as CheckoutView?)?.displaySnackbar(response.errorMessage)
            } else {
                var submitOrderBasketChangeErrors: List<String> = emptyList()
                val submitOrderBasketChangeErrorsType = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
                try {
                    submitOrderBasketChangeErrors = JsonMapper.get().readValue(NNSettingsString("SubmitOrderBasketChangeErrors"), submitOrderBasketChangeErrorsType)
                } catch (e: Exception) {
                }
                if (response.hasError(submitOrderBasketChangeErrors)) {
                    (presenter.view as CheckoutView?)?.basketError(response.errorMessage)
                } else {
                    (presenter.view as CheckoutView?)?.displaySnackbar(response.errorMessage)
                }
            }
        }
    }
}
