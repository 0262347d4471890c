/*
 * A process-wide singleton holding the current CheckoutData. It reads nominated-day pricing from
 * that data's shipping methods. It can replace the whole session or clear just the fake pickup and
 * gift card values. It also sends the Garsatia fingerprint once the SDK exists.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.garsatia.sdk.GarsatiaError
import com.garsatia.sdk.GarsatiaRequestCallback
import timber.log.Timber

object CheckoutManager {

    private var checkoutData = CheckoutData()

    val cheapestNominatedDayPrice: Double
        get() {
            // The lowest price among nominated-day methods, or 0.0 when there are none. For
            // example, prices 5.0 and 3.5 give 3.5.
            return checkoutData.shippingMethods
                    .filter { it.isNominatedDay }
                    .minByOrNull { it.price }?.price ?: 0.0
        }

    /**
     * True only when at least two nominated-day methods exist, so a single one gives false.
     */
    val isNominatedDayTimeEnabled: Boolean get() = checkoutData.shippingMethods.filter { it.isNominatedDay }.size > 1

    var data: CheckoutData
        get() = checkoutData
        set(value) {
            checkoutData = value
        }

    fun resetCheckoutSession() {
        // A new instance starts Garsatia creation again, and all earlier selections are dropped.
        this.checkoutData = CheckoutData()
    }

    fun purgeFakeValues() {
        this.checkoutData.fakePickupStore = null
        this.checkoutData.fakePickupMobileErrorType = PickupMobileErrorType.NONE
        this.checkoutData.fakePickupShippingMethod = null
        this.checkoutData.fakeGiftCardTotal = 0.0
    }

    fun trackGarsatiaFingerprint(customerId: String) {
        // Does nothing if the SDK has not been created yet or its creation failed. The customer id
        // is set before the tracking request is sent.
        checkoutData.garsatiaSdk?.let { sdk ->
            sdk.customerId = customerId
            sdk.trackFingerprint(object : GarsatiaRequestCallback() {
                override fun failure(error: GarsatiaError) {
                    ExceptionLogging.logEvent("Failed sending Garsatia fingerprint", mapOf("Reason" to error.message))
                }

                override fun success() {
                    Timber.d("Tracked user fingerprint")
                }
            })
        }
    }

    class OrderCompleteEvent

}
