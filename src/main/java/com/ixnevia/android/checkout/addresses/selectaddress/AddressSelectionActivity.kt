/*
 * Base screen that lists saved addresses of one type in a vertical RecyclerView and lets the user
 * add a new one. onCreate builds the list and asks the presenter to load addresses for
 * addressType, and the presenter answers through showAddresses or
 * showDisabledBillingAddressPrompt. Subclasses fix addressType, may change goToNewAddress, and
 * decide where continueCheckout leads.
 */
package com.ixnevia.android.checkout.addresses.selectaddress

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import checkout.addresses.v1.selectaddress.AddressAdapter
import checkout.addresses.v1.selectaddress.AddressSelectionPresenter
import checkout.addresses.v1.selectaddress.SelectAddressView
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressActivity
import com.ixnevia.android.utils.ViewType

abstract class AddressSelectionActivity : CheckoutActivity<SelectAddressView, AddressSelectionPresenter>(), SelectAddressView {

    /**
     * Lazy, so the presenter is read only when the adapter is first used in onCreate.
     */
    private val adapter by lazy { AddressAdapter(presenter) }

    open val addressType: AddressType = AddressType.DELIVERY

    override fun createPresenter() = AddressSelectionPresenter()

    override fun shouldCheckBillingState(): Boolean {
        return false
    }

    override fun goToNewAddress() {

        // The request code lets onActivityResult recognise this screen's result, and addressType
        // tells the add screen which kind of address to create.
        startActivityForResult(
                AddAddressActivity.intentFactory.createIntent(
                        context = this,
                        addressType = addressType), REQUEST_ADD_ADDRESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only RESULT_OK from the add screen triggers a reload; a cancelled add leaves the
            // list as it is.
            REQUEST_ADD_ADDRESS -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // A new address has been added, reload!
                    presenter.loadAddresses(addressType)
                }
            }
        }


    }

    override fun onCreate() {
        // The list view has to be inflated before findViewById below can return it.
        inflateRecyclerView()

        val recyclerView = findViewById<RecyclerView>(ViewIds.checkout_recyclerview)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

        recyclerView.adapter = adapter

        presenter.loadAddresses(addressType)
    }

    override fun showAddresses(items: List<ViewType>) {
        adapter.setItems(items)
        // After the items are replaced, the list jumps back to its first row.
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).scrollToPosition(0)
    }

    override fun showDisabledBillingAddressPrompt() {
        // The loader is hidden for every address type, but only the billing screen shows the
        // dialog.
        hideLoader()

        if (addressType == AddressType.BILLING) {
            // Show the alert
            showDialog("DisabledBillingAddressDialog")
        }
    }

    companion object {
        // Request code used when opening the add address screen
        internal const val REQUEST_ADD_ADDRESS = 100
    }
}
