package app.checkout.callbacks

import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.base.model.BooleanApiResponse

/**
 * Handles the response to a checkout-mode change; requestId is matched against configured tag
 * values to decide which mode to record.
 */
public class CheckoutModeListener(val failure: ((error: String?) -> Unit), val requestId: String, val callback: (() -> Unit)) : ResponseListener<Any?> {

    override fun onResponse(bundle: Any?) {
        val respose = bundle as BooleanApiResponse
        if (respose.hasErrors) {
            failure.invoke(respose.errorMessage)
        } else {
            // Fake values are purged before any mode check, so they are cleared even when
            // requestId matches no tag and no callback runs.
            CheckoutSession.purgeFakeValues()
            // The stored mode is the setting key name, not the configured value that requestId was
            // compared with.
            if (requestId.equals(NNSettingsString("CheckoutHomeDeliveryTag"))) {
                CheckoutSession.data.checkoutMode = "CheckoutHomeDeliveryTag"
                callback.invoke()
            } else if (requestId.equals(NNSettingsString("CheckoutClickAndCollectDeliveryTag"))) {
                CheckoutSession.data.checkoutMode = "CheckoutClickAndCollectDeliveryTag"
                callback.invoke()
            } else if (requestId.equals(NNSettingsString("CheckoutPickupDeliveryTag"))) {
                CheckoutSession.data.checkoutMode =  "CheckoutPickupDeliveryTag"
                callback.invoke()
            }
        }
    }
}
