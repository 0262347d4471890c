/*
 * Handles the user's choice of shipping method. Every choice is tracked first. Nominated-day and
 * nominated-precise methods then go straight to their own screens without a network call. Any
 * other method is sent to the server with a loader shown: success moves on to payment, and an API
 * error or failed request shows a snackbar and hides the loader.
 */
package com.ixnevia.android.checkout.shippingmethod

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.RIRequest
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsString

class ShippingMethodPresenter : CheckoutPresenter<ShippingMethodContract.View>(), ShippingMethodContract.Presenter {

    override fun shippingMethodSelected(shippingMethod: ShippingMethod) {
        RITracking.trackCheckoutOption(CheckoutProgressStep.SHIPPING, shippingMethod.serviceLevel)

        // Order matters: a method flagged as both nominated-day and precise goes to the
        // nominated-day screen.
        when {
            shippingMethod.isNominatedDay -> view?.continueToNominatedDay()
            // The method's own price is passed on for the precise time screen.
            shippingMethod.isNominatedPrecise -> view?.continueToNominatedPrecise(shippingMethod.price)
            else -> {
                view?.showLoader(transparent = true)
                val request = RIRequest(BooleanApiResponse::class.java, "APISetShippingMethod")
                    .replacement("{OPTION}", Mapper.string(shippingMethod)) as RIRequest

                request
                    .listener(Listener { response ->
                        val apiResponse = response as BooleanApiResponse
                        // A response can arrive and still carry errors. In that case its own
                        // message is shown and the user stays on this step.
                        if (apiResponse.hasErrors) {
                            view?.displaySnackbar(apiResponse.errorMessage)
                            view?.hideLoader()
                        } else {
                            view?.continueToPayment()
                        }
                    })
                    .errorListener(ErrorListener {
                        // A transport failure has no server message, so the default error text
                        // from settings is shown instead.
                        view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                        view?.hideLoader()
                    })
                    .go()
            }
        }
    }
}
