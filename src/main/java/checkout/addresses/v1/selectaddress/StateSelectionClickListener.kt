/*
 * Click handler that moves on from state selection once the session address for this flow has a
 * state code. Shipping opens the full-journey order summary or the shipping-method screen,
 * depending on isFullJourney. Billing always opens the full-journey order summary. With no code,
 * it shows a toast and stays on the screen.
 */
package checkout.addresses.v1.selectaddress

import android.content.Intent
import android.view.View
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.addresses.selectaddress.StateSelectionActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import timber.log.Timber

class StateSelectionClickListener(val isShipping: Boolean,
                                  val isFullJourney: Boolean, val activity: StateSelectionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        //retrieve the current state from the selected address
        val state = if (isShipping) CheckoutSession.data.shippingAddress?.stateCode else CheckoutSession.data.billingAddress?.stateCode
        // isNullOrEmpty stops on a null address, a null stateCode or "". A code made only of
        // spaces still passes.
        if (state.isNullOrEmpty()) {
            toast(NNSettingsString("StateSelectionText"))
            return
        }
        // isShipping decides both which address was read above and where navigation goes.
        if (isShipping) {
            Timber.i("Shipping state selected")
            if (isFullJourney) {
                activity.startActivity(OrderSummaryActivity.createFullJourneyIntent(activity))
            } else {
                // A plain intent with no extras, unlike the order-summary path, which uses its
                // factory method.
                val shippingMethodIntent = Intent(activity, ShippingMethodActivity::class.java)
                activity.startActivity(shippingMethodIntent)
            }

        } else {
            Timber.i("Billing state selected")
            // isFullJourney has no effect on the billing path.
            activity.startActivity(OrderSummaryActivity.createFullJourneyIntent(activity))
        }
    }
}
