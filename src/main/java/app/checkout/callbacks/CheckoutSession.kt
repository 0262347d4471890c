package app.checkout.callbacks

import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import app.homescreen.ModuleTypeFilter
import app.telemetry.Telemetry
import timber.log.Timber

/**
 * Process-wide holder; data is replaced only through resetCheckoutSession.
 */
object CheckoutSession {

    var data = CheckoutState()
        private set

    /** The Java form of the state, as much of the app calls it. */
    @JvmName("stateData")
    fun getData(): CheckoutState = data
    class FingerprintCallback : GarsatiaRequestCallback() {
        override fun success() {
            Timber.d("Tracked user fingerprint")
        }

        override fun failure(garsatiaError: GarsatiaError) {
            Telemetry.logEvent(
                "Failed sending Garsatia fingerprint",
                mapOf("Reason" to (garsatiaError.message ?: ""))
            )
        }
    }


    /**
     * Lowest nominated-day price, or 0.0 with none; for prices 5.0 and 3.5 it gives 3.5.
     */
    val cheapestNominatedDayPrice: Double
        get() = data.shippingMethods
            .filter { method -> method.isNominatedDay }
            .minByOrNull { method -> method.price }?.price ?: 0.0

    /**
     * True only with at least two nominated-day methods, since one method leaves no time to
     * choose.
     */
    val isNominatedDayTimeEnabled: Boolean
        get() = data.shippingMethods
            .filter { method -> method.isNominatedDay }
            .size > 1

    fun purgeFakeValues() {
        data.fakePickupStore = null
        data.fakePickupMobileErrorType = StateRequirement.NONE
        data.fakePickupShippingMethod = null
        data.fakeGiftCardTotal = 0.0
        data.fakeCfsAddress = null
    }

    /**
     * A new CheckoutState starts Garsatia setup again when enabled; the old SDK reference and all
     * selections are dropped.
     */
    fun resetCheckoutSession() {
        data = data.run {
            CheckoutState()
        }
    }

    fun trackGarsatiaFingerprint(customerId: String?) {
        // Does nothing until Garsatia has initialised; customerId is set before tracking so the
        // fingerprint carries it.
        data.garsatiaSdk?.apply {
            this.customerId = customerId
            trackFingerprint(FingerprintCallback())
        }
    }

    class DeliveryScreen: ModuleTypeFilter("delivery")
}

typealias CustomerSession = CheckoutSession
