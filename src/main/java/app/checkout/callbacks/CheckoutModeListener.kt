package app.checkout.callbacks

import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.base.model.BooleanApiResponse

/**
 * Handles the response to a checkout-mode change; deliveryType is matched against configured tag
 * values to decide which mode to record.
 */
public class CheckoutModeListener(val failure: ((error: String?) -> Unit), val deliveryType: String, val callback: (() -> Unit)) : ResponseListener<Any?> {

    override fun onResponse(value: Any?) {
        val response = value as BooleanApiResponse
        if (response.hasErrors) {
            failure.invoke(response.errorMessage)
        } else {
            // Fake values are purged before any mode check, so they are cleared even when
            // deliveryType matches no tag and no callback runs.
            CheckoutSession.purgeFakeValues()
            // The stored mode is the setting key name, not the configured value that deliveryType was
            // compared with.
            if (deliveryType.equals(NNSettingsString("CheckoutHomeDeliveryTag"))) {
                CheckoutSession.data.checkoutMode = "CheckoutHomeDeliveryTag"
                callback.invoke()
            } else if (deliveryType.equals(NNSettingsString("CheckoutClickAndCollectDeliveryTag"))) {
                CheckoutSession.data.checkoutMode = "CheckoutClickAndCollectDeliveryTag"
                callback.invoke()
            } else if (deliveryType.equals(NNSettingsString("CheckoutPickupDeliveryTag"))) {
                CheckoutSession.data.checkoutMode =  "CheckoutPickupDeliveryTag"
                callback.invoke()
            }
        }
    }
}
