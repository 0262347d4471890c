/*
 * Screen calls for address selection, added to CheckoutView2: showing address rows, a billing
 * prompt, and moving to a new address or onward.
 */
package checkout.addresses.v1.selectaddress

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.utils.ViewType

interface SelectAddressView : CheckoutView2 {

    fun showDisabledBillingAddressPrompt()

    fun goToNewAddress()

    fun continueCheckout()

    fun shouldCheckBillingState() : Boolean

    fun showAddresses(items: List<ViewType>)
}
