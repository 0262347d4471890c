/*
 * Finishes a hosted payment from the URL the payment page returns to. parseOrderResponse reads
 * that URL's query parameters and blocks the back button through the view. It then sends the
 * parameters, the raw query and the device id from CheckoutSession in one API request. A
 * successful response stores the order number and reports completion, a response with errors shows
 * its message, and a request failure shows a default error text. Both listeners lift the
 * back-press block again.
 */
package com.ixnevia.android.checkout.hostedpayment

import android.net.Uri
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.CheckoutPresenter
import com.ixnevia.android.checkout.hostedpayment.model.CompleteOrderCompleteResponse
import com.ixnevia.android.utils.NNSettingsString
import app.ApiRequest

class HostedPaymentPresenter: CheckoutPresenter<HostedPaymentContract.View>(), HostedPaymentContract.Presenter {

    override fun parseOrderResponse(url: String) {
        val uri = Uri.parse(url)
        // A URL without query parameters returns at once, so nothing is blocked and no request is
        // sent.
        if (uri.queryParameterNames.isEmpty()) { return }

        view?.apply {
            stopBackPressed(true)
        }

        // Uri.getQueryParameter gives null for an absent parameter, and that null goes into the
        // replacement map unchanged.
        val authResult = uri.getQueryParameter("authResult")
        val pspRef = uri.getQueryParameter("pspReference")
        val merchRef = uri.getQueryParameter("merchantReference")
        val skinCode = uri.getQueryParameter("skinCode")
        val merchSig = uri.getQueryParameter("merchantSig")
        val payment = uri.getQueryParameter("paymentMethod")

        ApiRequest(CompleteOrderCompleteResponse::class.java, "APICompleteHostedPayment")
                .replacements(mapOf(
                        "{AUTH_RESULT}" to authResult,
                        "{PSP_REF}" to pspRef,
                        "{MERCH_REF}" to merchRef,
                        "{SKIN_CODE}" to skinCode,
                        "{MERCH_SIG}" to merchSig,
                        "{PAYMENT_METHOD}" to payment,
                        "{RAW_DATA}" to uri.query,
                        "{FRAUD_PROVIDER_DEVICE_ID}" to CheckoutSession.data.garsatiaDeviceId))
                .listener { response ->
                    response.apply {
                        if (hasErrors) {
                            view?.showErrorDialog(errorMessage)
                        } else {
                            // If the response body or its order number is null, the stored order
                            // number becomes an empty string rather than null.
                            CheckoutSession.data.orderNumber = response.response?.orderNumber ?: ""
                            view?.orderComplete()
                        }
                    }
                    // The unblock runs after either branch, so the back button is released on
                    // success and on a reported error alike.
                    view?.stopBackPressed(false)
                }
                .errorListener {
                    view?.showErrorDialog(NNSettingsString("DefaultApiErrorMessage"))
                    view?.stopBackPressed(false)
                }
                .go()
    }
}
