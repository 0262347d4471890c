/*
 * Pairs a card-payment view with its presenter: the presenter starts payment from browser and
 * fingerprint data and takes 3DS callbacks and timeouts, while the view loads HTML, picks states,
 * or reports completion and errors.
 */
package com.ixnevia.android.checkout.card.processing

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.card.model.ThreeDSCallbackResponse
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.utils.NNSettingsString

import java.util.ArrayList

interface CardProcessingContract {
    interface View : CheckoutContract.View {
        fun loadHtml(html: String, timeout: Long = -1)
        fun goToStateSelection(shipping: Boolean, states: ArrayList<State>)
        fun orderComplete()
        /**
         * When omitted, the default message is fetched through NNSettingsString at each call, not
         * once.
         */
        fun genericError(message: String = NNSettingsString("DefaultApiErrorMessage"))
        fun basketError(message: String, emptyBasket: Boolean)
        fun cancelTimeout()
    }

    interface Presenter {
        fun startPayment(browserInfo: String, deviceFingerprint: String)
        fun handle3DSCallback(response: ThreeDSCallbackResponse)
        fun timedOut()
    }
}
