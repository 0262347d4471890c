/*
 * Callback that stores the delivery-pass data, including null, on the shared checkout session.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.deliverypass.model.DeliveryPassData

internal object DeliveryPassDataSetter : (DeliveryPassData?) -> Unit {
    override fun invoke(deliveryPassData: DeliveryPassData?) {
        CheckoutSession.data.deliveryPassData = deliveryPassData
    }
}
