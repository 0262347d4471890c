package app.checkout.preferences

import app.net.request.ResponseListener
import com.ixnevia.android.account.address.model.AddressBookAdd

/**
 * responsible for handling the ApiResponse of adding an address
 * @param presenter - the presenter that will handle certain actions based on the response received
 * @param subs - the map of substitutions used for the request
 * @param addressType - the address type passed on to the follow-up callbacks
 */
class AddressSaveResponseListener(private val presenter: CheckoutPreferencesPresenter,
                                  private val subs: HashMap<String, String>,
                                  private val addressType: Int
): ResponseListener<AddressBookAdd> {
    override fun onResponse(it: AddressBookAdd) {

        if (it.hasErrors) {
            //display error
            presenter.view?.hideBottomSheetSpinner()
            presenter.view?.displaySnackbar(it.errorMessage)
        } else {
            //check for default
            if (subs["{DEFAULT_SELECTOR}"] ?: false == "true") {
                //if default, set as default address
                var addId = it.response as String?
                addId?.let {
                    presenter.setDefaultDeliveryAddress(it, AddressResultAction(presenter, addressType))
                }
            } else {
                //else fetch the saved addresses
                CheckoutPreferencesRepository.getSavedAddresses(BillingAddressListCallback(addressType, presenter), ErrorSnackbarCallback(presenter))
            }
        }
    }

}
