/*
 * Handles a failed Play services task for the checkout preferences screen by showing the
 * exception's resolution dialog when it has one, otherwise having the presenter load local
 * collection stores.
 */
package app.checkout.preferences

import app.telemetry.Telemetry
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesActivity
import com.ixnevia.android.base.RIActivity

class ResolutionFailureListener(val activity: CheckoutPreferencesActivity) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The presenter reached through this activity must implement DeliveryAddressView, or
        // either cast below throws ClassCastException.
        val activity: RIActivity<*, *> = activity
        // Non-resolvable failures load the stores without resolution, without logging.
        if (exception is ResolvableApiException) {
            try {
                // The user's choice returns to the activity's onActivityResult under request code
                // 25868.
                exception.startResolutionForResult(activity, 25868)
            } catch(exception: Exception) {
                Telemetry.logException(exception)
                // Resolution could not be started, so load the stores without it
                (activity.presenter as DeliveryAddressView).getLocalCollectionStores()
            }
        } else {
            (activity.presenter as DeliveryAddressView).getLocalCollectionStores()
        }
    }
}
