/*
 * Hosts the address-book form screen in either add or edit mode and sends the form's submissions
 * to the address API. Callers build the launch intent with the companion factory, which sets the
 * mode code (100 for add, 102 for edit) plus either the first-address flag or the address to edit.
 * onCreate reads those extras back and hands them to the form fragment. The fragment reports back
 * through the AddressFormListener methods, which show the loader and fire the add or edit request,
 * and setDefaultAddress returns the chosen id to the caller as result code 101.
 */
package com.ixnevia.android.account.address.forms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import app.ApiRequest
import app.address.list.AddressFormListener
import app.account.address.forms.AddAddressDefaultErrorCallback
import app.account.address.forms.AddAddressErrorCallback
import app.account.address.forms.AddAddressResponseCallback
import app.account.address.forms.AddAddressSuccessCallback
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import com.ixnevia.android.R
import com.ixnevia.android.account.address.model.AddressBookAdd
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsString

/**
 * Activity to VIEW the address form to add or edit an address.
 */

class AddAddressBookActivity : RIActivity<MainScreenView, MainScreenPresenter<in MainScreenView>>(), AddressFormListener {

    /**
     * Mode code from the launch intent: 100 (add) is the fallback when the extra is absent, and
     * 102 means edit.
     */
    var addressType = 100

    override fun createPresenter(): MainScreenPresenter<MainScreenView> = MainScreenPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_address_book)
        addressType = intent.getIntExtra("EXTRA_ADDRESS_TYPE", 100)

        // Only the edit intent carries this extra, so an add launch gives the fragment null here.
        val checkoutAddress = intent.getParcelableExtra<CheckoutAddress>("EXTRA_EDIT_ADDRESS")

        supportFragmentManager.beginTransaction()
            .replace(R.id.address_placeholder, AddressBookAddFormFragment.createInstance(addressType, checkoutAddress, intent.getBooleanExtra("EXTRA_FIRST_ADDRESS", false)))
            .commit()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This runs after onCreate, so addressType already holds the intent's value. Only edit
        // mode swaps in the configured title, and add mode keeps the default title.
        if (addressType == 102) {
            title = NNSettingsString("AddressBookEditPageTitle")
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Used to send data back to caller, when an address has been selected as the default address
     */
    fun setDefaultAddress(id: String) {
        // The caller finds the id under DEFAULT_ADDRESS_ID when the result code is 101, and
        // finishing right away closes the form.
        setResult(101, Intent().putExtra("DEFAULT_ADDRESS_ID", id))
        finish()
    }

    /**
     * Perform the API call to add the address
     * @param subs - The hashmap of replacements for the API call
     */

    override fun submit(subs: HashMap<String, String>, requestCode: Int, newCard: Boolean) {

        showLoader()

        // The add request passes the same substitutions to its success callback, so the response
        // handling can use the submitted field values.
        ApiRequest(AddressBookAdd::class.java)
                .apiKey("APIAddAddress")
                .replacements(subs)
                .listener(AddAddressResponseCallback(this, subs))
                .errorListener(AddAddressErrorCallback(this))
                .go()
    }

    override fun editAddress(subs: HashMap<String, String>?) {
        showLoader()
        // Editing uses its own endpoint key and its own success and error callbacks, separate from
        // the add flow.
        ApiRequest(AddressBookAdd::class.java)
                .apiKey("APIEditAddress")
                .replacements(subs.orEmpty())
                .listener(AddAddressSuccessCallback(subs ?: hashMapOf(), this))
                .errorListener(AddAddressDefaultErrorCallback(this))
                .go()
    }

    companion object AddressIntentFactory {

        /**
         * Create an intent to be able to add an address
         * @param context - The current context
         * @param firstAddress - True if the address added is the first address
         */
        fun createAddIntent(context: Context, firstAddress: Boolean): Intent = Intent(context, AddAddressBookActivity::class.java)
                .putExtra("EXTRA_ADDRESS_TYPE", 100)
                .putExtra("EXTRA_FIRST_ADDRESS", firstAddress)

        /**
         * Create an intent to be able to edit an address
         * @param context - The current context
         * @param address - The address that will be edited
         */
        fun createEditIntent(context: Context, address: CheckoutAddress): Intent = Intent(context, AddAddressBookActivity::class.java)
                .putExtra("EXTRA_ADDRESS_TYPE", 102)
                .putExtra("EXTRA_EDIT_ADDRESS", address)
    }
}
