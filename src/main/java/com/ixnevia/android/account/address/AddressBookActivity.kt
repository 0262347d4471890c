/*
 * Shows the user's saved addresses and lets them add, edit, set a default and delete them. The
 * presenter does the loading and changes, then calls back setAdapter or showEmptyLayout. The
 * adapter's editMode flag is the shared state that decides the options menu, the look and click
 * action of the add button, and what Back does. After each change, or on return from the add or
 * edit screen, the list is downloaded again, and invalidateOptionsMenu rebuilds the menu from
 * editMode and from whether the empty layout is showing.
 */
package com.ixnevia.android.account.address

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.account.address.forms.AddAddressBookActivity
import com.ixnevia.android.account.address.model.AddressBookInterface
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import app.ViewIds
import app.address.list.AddressBookPresenter
import app.address.list.AddressBookView
import app.address.list.AddressListAdapter
import com.cyrolor.framework.nnbase.extensions.color
import app.ui.dialog.MessageDialog
import com.cyrolor.framework.nnbase.extensions.drawable
import app.extensions.onClickDebounced
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.utils.NNSettingsString

class AddressBookActivity : RIActivity<AddressBookView, AddressBookPresenter>(), AddressBookView,
        AddressBookInterface {

    /**
     * Created on first use of value in onCreate. The adapter owns editMode, the item list and the
     * selected addresses, which every handler below reads.
     */
    private val adapter = lazy { AddressListAdapter(this) }
    /**
     * Blocks a second edit screen from opening while one is starting; onResume clears it.
     */
    private var addressEditPending = false

    override fun createPresenter() = AddressBookPresenter()

    /**
     * On success, an empty adapter list switches to the empty layout, while otherwise the list is
     * reloaded and the add button is re-enabled. A failed removal changes nothing.
     */
    override fun deleteAddress(id: String, position: Int) {
        presenter.removeAddress(id) { success, _ ->
            if (success) {
                if (adapter.value.addresses.isEmpty()) {
                    showEmptyLayout()
                }
                else {
                    presenter.downloadAddress()
                    enableAddressButton()
                }
            }
        }
    }

    /**
     * Outside edit mode the button stays enabled but shows the max-addresses dialog instead of
     * opening the add screen; in edit mode it is disabled. Only the text colour changes here, and
     * text and background keep their previous look.
     */
    override fun disableAddAddressButton() {
        val button = findViewById<TextView>(ViewIds.add_address_button)
        onClickDebounced(button, { if (!adapter.value.editMode) showMaxAddressDialog() })

        button.isEnabled = !adapter.value.editMode
        button.setTextColor(button.context.color(R.color.address_disable_button))
    }

    /**
     * Leaves edit mode and opens the edit screen with request code 102. onActivityResult does not
     * check the request code, so this result reloads the list like any other.
     */
    override fun editAddress(address: CheckoutAddress) {
        if (addressEditPending) {
            return
        }

        addressEditPending = true
        adapter.value.editMode = false
        startActivityForResult(AddAddressBookActivity.createEditIntent(this, address), 102)
    }

    override fun enableAddressButton() {
        val button = findViewById<TextView>(ViewIds.add_address_button)
        button.text = NNSettingsString("NewAddressButtonText")
        button.background = button.context.drawable(R.drawable.btn_ripple_secondary_outline)
        button.setTextColor(button.context.color(R.color.colorAccent))

        onClickDebounced(button, { startAddAddress() })
        button.isEnabled = true
    }

    /**
     * The menu is rebuilt first. A result of ADD_ADDRESS_SUCCESS sets the returned id as default
     * and reloads when that call completes, using an empty id when the extra is missing. Any other
     * result reloads at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        invalidateOptionsMenu()

        if (resultCode == ADD_ADDRESS_SUCCESS) {
            val id = data?.getStringExtra("DEFAULT_ADDRESS_ID") ?: ""
            presenter.setDefaultAddress(id) {
                presenter.downloadAddress()
            }
        }
        else {
            presenter.downloadAddress()
        }
    }

    /**
     * In edit mode, Back only leaves edit mode and restores the add button from
     * presenter.maxAddresses; the screen closes only on a Back press outside edit mode.
     */
    override fun onBackPressed() {
        if (adapter.value.editMode) {
            adapter.value.editMode = false
            if (presenter.maxAddresses) {
                disableAddAddressButton()
            }
            else {
                enableAddressButton()
            }

            invalidateOptionsMenu()
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addressbook)

        val addressRecycler = findViewById<RecyclerView>(ViewIds.address_recycler)
        addressRecycler.layoutManager = LinearLayoutManager(addressRecycler.context)
        addressRecycler.adapter = adapter.value

        // The button is enabled before the first download; later calls to disableAddAddressButton
        // or showEmptyLayout adjust it.
        enableAddressButton()
        presenter.downloadAddress(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu items are added while the empty layout is visible. In edit mode the edit-mode
        // menu and a different up indicator are used; otherwise the address menu with up
        // navigation is used.
        val emptyLayout = findViewById<LinearLayout>(ViewIds.address_empty_layout)
        if (emptyLayout.visibility != View.VISIBLE) {
            if (adapter.value.editMode) {
                supportActionBar?.setHomeAsUpIndicator(2131231010)
                menuInflater.inflate(R.menu.wishlist_edit_mode, menu)
            } else {
                menuInflater.inflate(R.menu.address_menu, menu)
                enableUp(true)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // Entering edit mode disables the add button and rebuilds the menu into its edit-mode
            // form.
            R.id.action_edit -> {
                adapter.value.editMode = true

                disableAddAddressButton()

                invalidateOptionsMenu()
                true
            }

            R.id.action_delete -> {
                val addressIds = adapter.value.selectedAddresses
                // Deletes every selected id in one call. Only on success does it leave edit mode,
                // re-enable the button and reload, so a failure keeps the selection in edit mode.
                presenter.deleteMultipleAddresses(addressIds) {
                    if (it) {
                        adapter.value.editMode = false

                        enableAddressButton()

                        presenter.downloadAddress()
                        invalidateOptionsMenu()
                    }
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the add or edit screen always lands in normal mode with the pending flag
        // cleared, and the button state follows presenter.maxAddresses.
        addressEditPending = false
        adapter.value.editMode = false
        if (presenter.maxAddresses) {
            disableAddAddressButton()
        } else {
            enableAddressButton()
        }
    }

    override fun setAdapter(items: List<CheckoutAddress>) {
        findViewById<LinearLayout>(ViewIds.address_empty_layout).gone()
        findViewById<RecyclerView>(ViewIds.address_recycler).show()
        // Hiding the empty layout before the items arrive means the next invalidateOptionsMenu
        // shows the menu again.
        adapter.value.items = items
    }

    override fun setDefaultAddress(id: String) {
        presenter.setDefaultAddress(id) {
            if (it) presenter.downloadAddress()
        }
    }

    override fun showEmptyLayout() {
        // The recycler is not hidden here. The add button is restyled as the primary action, and
        // the menu is rebuilt, so onCreateOptionsMenu adds no items.
        findViewById<LinearLayout>(ViewIds.address_empty_layout).show()
        findViewById<TextView>(ViewIds.address_empty_text).text =
                NNSettingsString("EmptyAddressBookSubtitle")
        findViewById<TextView>(ViewIds.address_empty_title).text =
                NNSettingsString("NoSavedAddressesTitle")
        findViewById<TextView>(ViewIds.add_address_button).background =
                drawable(R.drawable.btn_ripple_primary)
        findViewById<TextView>(ViewIds.add_address_button).setTextColor(
                color(R.color.colorPrimary))
        invalidateOptionsMenu()
    }

    fun showMaxAddressDialog() {
        // The title and body come from settings, and the positive link closes the dialog through
        // DismissDialogListener.
        MessageDialog(this,
                NNSettingsString("MaxAddressesReachedTitle"), NNSettingsString(
                "MaxAddressesDialogText"), topLinkText = NNSettingsString(
                "DefaultDialogPositiveButton"), onSecondaryClick = DismissDialogListener).show()
    }

    fun startAddAddress() {
        adapter.value.editMode = false
        // The add screen is told whether the book is currently empty, judged by the empty layout's
        // visibility.
        val isEmpty = findViewById<LinearLayout>(ViewIds.address_empty_layout).visibility == View.VISIBLE
        startActivityForResult(AddAddressBookActivity.createAddIntent(this, isEmpty),
                ADD_ADDRESS_REQUEST)
    }

    /**
     * 100 is the request code for the add screen, and 101 is the result code onActivityResult
     * treats as a successful add.
     */
    companion object {
        private const val ADD_ADDRESS_REQUEST = 100
        private const val ADD_ADDRESS_SUCCESS = 101
    }
}
