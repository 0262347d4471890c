/*
 * Stores the fetched delivery pass, even null, in the shared manager before running the follow-up.
 */
package app.basket

import com.ixnevia.android.deliverypass.model.DeliveryPassData

internal class DeliveryPassCallback(private val onSuccess: () -> Unit) :
    (DeliveryPassData?) -> Unit {

    override fun invoke(data: DeliveryPassData?) {
        BasketManager.deliveryPassData = data
        onSuccess.invoke()
    }
}
