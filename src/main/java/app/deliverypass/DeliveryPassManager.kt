package app.deliverypass

import app.ApiRequest
import app.delivery.callback.DeliveryPassErrorListener
import app.delivery.callback.DeliveryPassSuccessListener
import com.ixnevia.android.deliverypass.model.DeliveryPass
import com.ixnevia.android.deliverypass.model.DeliveryPassData

/**
 * Loads the signed-in user's delivery pass state (API key GetDeliveryPass): the passes on offer
 * and the active subscription.
 */
object DeliveryPassManager {

    /** The callback gets the pass data, or null when the call failed. */
    fun downloadDeliveryPass(callback: (DeliveryPassData?) -> Unit) {
        ApiRequest.init(DeliveryPass::class.java)
            .apiKey("GetDeliveryPass")
            .listener(DeliveryPassSuccessListener { callback(it as DeliveryPassData?) })
            .errorListener(DeliveryPassErrorListener { callback(it as DeliveryPassData?) })
            .go()
    }
}
