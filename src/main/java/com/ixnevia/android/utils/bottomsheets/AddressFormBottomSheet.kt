/*
 * Shows an address-entry form inside a full-screen bottom sheet and lays a spinner overlay over
 * it, which callers can show or hide. newInstance stores the title, request code and two flags
 * through FragmentArgumentDelegate. onViewCreated reads them back to set the header text and build
 * the form fragment. onShown inflates the spinner into the sheet container, so showLoader and
 * hideLoader do nothing before that point or once the fragment is detached.
 */
package com.ixnevia.android.utils.bottomsheets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutStore
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.FragmentArgumentDelegate
import app.bottomsheet.listeners.DelayedUiTask
import app.extensions.snackbar
import com.ixnevia.android.R
import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment
import com.ixnevia.android.checkout.addresses.AddressType
import java.util.Timer

class AddressFormBottomSheet : BaseBottomSheet() {

    /**
     * Exposed as a plain field for Java callers; it stays null until onShown inflates the spinner.
     */
    @JvmField
    var spinnerView: View? = null

    private var title: String by FragmentArgumentDelegate()
    private var requestCode: Int by FragmentArgumentDelegate()
    private var newCard: Boolean by FragmentArgumentDelegate()
    private var billingAddress: Boolean by FragmentArgumentDelegate()

    companion object {
        fun newInstance(
                title: String,
                requestCode: Int = 0,
                newCard: Boolean = false,
                billingAddress: Boolean = false,
                ): AddressFormBottomSheet {
            val fragment = AddressFormBottomSheet()
            fragment.title = title
            fragment.requestCode = requestCode
            fragment.newCard = newCard
            fragment.billingAddress = billingAddress

            return fragment
        }
    }

    override fun onShown() {
        super.onShown()
        spinnerView = sheetContainer?.layoutInflater()?.inflate(
                R.layout.partial_spinner, sheetContainer, false
        )?.also {
            sheetContainer?.addView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(ViewIds.bottomsheet_header_title) as TextView).text = title

        bottomSheetHeightFullScreen = true

        // isFirst is true when the filtered delivery list is empty. If that list is null, isFirst
        // falls back to whether the session's billing addresses are null or empty, so a missing
        // billing list also counts as first.
        val filteredDeliveryAddresses = CheckoutStore.data.filteredDeliveryAddresses()
        val isFirst = filteredDeliveryAddresses?.isEmpty()
                ?: CheckoutSession.data.addressesResponse?.getFilteredAddresses(AddressType.BILLING).isNullOrEmpty()

        // replace puts this form in place of whatever already sits in the placeholder, so calling
        // this again never stacks a second form on top.
        childFragmentManager.beginTransaction().replace(
                R.id.bottomsheet_placeholder_layout,
                AddressBookAddFormFragment.createInstance(
                        100, null,
                        isFirst, requestCode, newCard, billingAddress, true
                )
        ).commit()
    }

    fun showLoader(opaque: Boolean, locationSpinner: Boolean = false) {
        if (isAdded) {
            spinnerView?.run {
                // Opaque white background, otherwise the translucent spinner overlay colour
                setBackgroundColor(then(opaque) { -1 } ?: color(context, R.color.spinner_overlay))
                show()
                // For a location spinner, the overlay is shown at once and a DelayedUiTask bound
                // to this sheet runs after 500 ms.
                if (locationSpinner) {
                    Timer().cancel()
                    Timer().schedule(DelayedUiTask(this@AddressFormBottomSheet), 500L)
                }
            }
        }
    }

    fun hideLoader(locationSpinner: Boolean = false) {
        if (isAdded) {
            // For a location spinner, the overlay is not hidden here; the hiding is left to a
            // DelayedUiTask that runs after 500 ms.
            if (locationSpinner) {
                Timer().cancel()
                Timer().schedule(DelayedUiTask(this), 500L)
            } else {
                spinnerView?.gone()
            }
        }
    }

    /**
     * Does nothing when sheetContainer is null.
     */
    fun snackBar(text: String) {
        sheetContainer?.snackbar(text)
    }
}
