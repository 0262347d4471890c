/*
 * Billing variant of the address list whose next step depends on the requiresBilling flag read
 * from the launching intent. When the flag is set, continuing opens the full-journey order
 * summary; otherwise it reports RESULT_OK to the caller and closes.
 */
package com.ixnevia.android.checkout.addresses.selectaddress

import android.app.Activity
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity

class BillingAddressSelectionActivity : AddressSelectionActivity() {

    var requiresBilling = false

    override fun shouldCheckBillingState(): Boolean {
        return requiresBilling
    }

    override val addressType: AddressType
        get() = AddressType.BILLING

    override fun onCreate() {
        super.onCreate()

        // A missing extra gives false, so the screen then returns to its caller instead of going
        // to the summary.
        requiresBilling = intent.getBooleanExtra(EXTRA_REQUIRES_BILLING, false)

        title = NNSettingsString("BillingAddressSelectTitle")
    }

    override fun goToNewAddress() {

        // The add screen is told to continue to the summary under the same flag.
        startActivityForResult(AddAddressActivity.intentFactory.createIntent(
                context = this,
                addressType = addressType,
                continueToSummary = requiresBilling), REQUEST_ADD_ADDRESS)
    }

    override fun continueCheckout() {

        if (requiresBilling) {

            startActivity(OrderSummaryActivity.createFullJourneyIntent(this))
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }


    companion object {
        private val EXTRA_REQUIRES_BILLING = "EXTRA_REQUIRES_BILLING"
    }

}
