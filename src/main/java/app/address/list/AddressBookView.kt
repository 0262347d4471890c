package app.address.list

import app.home.MainScreenView
import com.ixnevia.android.orderhistory.model.CheckoutAddress

/**
 * What AddressBookPresenter asks of the address book screen.
 */
interface AddressBookView : MainScreenView {
    fun setAdapter(items: List<CheckoutAddress>)
    fun showEmptyLayout()
    fun enableAddressButton()
    fun disableAddAddressButton()
}
