/*
 * Continues from registration into checkout. It copies the stored first and last name into the
 * shared CheckoutSession data, tracks the stored customer id there, and then opens the delivery
 * type screen from the given activity.
 */
package app.registration

import android.content.Intent
import app.checkout.callbacks.CheckoutSession
import app.extensions.UserSession
import com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity
import com.ixnevia.android.registration.RegistrationActivity

class RegistrationContinueAction(
    private val activity: RegistrationActivity
) : () -> Unit {

    override fun invoke() {
        CheckoutSession.data.firstName = UserSession.loadFirstName()
        CheckoutSession.data.lastName = UserSession.loadLastName()
        CheckoutSession.trackGarsatiaFingerprint(UserSession.loadCustomerId())
        activity.startActivity(Intent(activity, DeliveryTypeActivity::class.java))
    }
}
