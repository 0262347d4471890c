/*
 * Reacts to a loaded billing-address list by branching on the address type it was built with. Each
 * branch reads the shared CheckoutStore state, and each one ends by closing the view's bottom
 * sheet.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.utils.NNSettingsString

class BillingAddressListCallback(private val addressType: Int, private val presenter: CheckoutPreferencesPresenter) :
    (List<PreferenceListAddress>) -> Unit {
        override fun invoke(list: List<PreferenceListAddress>) {

            when (addressType) {
                // Type 1 refreshes the view's billing-address list. It skips that refresh when no
                // billing addresses are stored, but it still closes the sheet.
                1 -> {
                    val billingAddresses = CheckoutStore.data.billingAddresses
                    if (billingAddresses != null) {
                        val length = CheckoutStore.data.preferenceAddress?.addresses?.size
                        val maxLength = CheckoutStore.data.preferenceAddress?.maxAddresses
                        // The max flag is true when the stored address count equals the limit, for
                        // example 5 of 5. It is also true when both values are null, because null
                        // == null.
                        val max = length == maxLength
                        presenter.view?.updateBillingAddressList(ArrayList(billingAddresses), max)
                    }
                    presenter.view?.dismissBottomSheet()
                }

                // Type 2 sets the first stored billing address as the alternate payment preference
                // for the presenter's pending payment. An empty or missing list changes nothing.
                2 -> {
                    val billingAddresses = CheckoutStore.data.billingAddresses
                    if (billingAddresses != null) {
                        val addresses = billingAddresses.firstOrNull()
                        if (addresses != null) {
                            presenter.changePaymentMethod(presenter.pendingPaymentId,
                                NNSettingsString("AlternatePaymentPreference"),
                                addresses.id)
                        }
                    }
                    presenter.view?.dismissBottomSheet()
                }
                else -> {
                    presenter.getCheckoutPreferences()
                    presenter.view?.dismissBottomSheet()
                }
            }
        }
}
