package app.address.list

import app.ApiRequest
import app.home.MainScreenPresenterImpl
import app.login.LoginRepository
import app.net.request.ResponseListener
import app.net.util.EmptyResponse
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.utils.NNSettingsString

/**
 * Loads the signed-in user's address book and deletes addresses or makes one the default.
 */
class AddressBookPresenter : MainScreenPresenterImpl<AddressBookView>() {

    /** Whether the book is full; the add button then shows the max-addresses dialog. */
    var maxAddresses = false

    /** The first load signs the stored user in again before asking for the addresses. */
    fun downloadAddress(initial: Boolean = false) {
        view?.showLoader()
        if (initial) {
            LoginRepository.silentLogin(onSuccess = { loadAddresses() }, onError = { _, _ ->
                view?.hideLoader()
                NNSettingsString("DefaultApiErrorMessage").toast()
                view?.finishActivity()
            })
        } else {
            loadAddresses()
        }
    }

    private fun loadAddresses() {
        ApiRequest(AddressResponse::class.java)
            .apiKey("APIGetAddresses")
            .listener(AddressesResponseListener(this))
            .errorListener {
                view?.hideLoader()
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            }
            .go()
    }

    fun removeAddress(id: String, callback: (Boolean, String) -> Unit) {
        ApiRequest(EmptyResponse::class.java)
            .apiKey("APIDeleteAddress")
            .replacement("{ID}", id)
            .listener(IdResponseListener(callback, id) as ResponseListener<EmptyResponse>)
            .errorListener {
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                callback(false, id)
            }
            .go()
    }

    /** Deletes the first id, and the rest one by one as each answer comes (DeleteAddressesResponseListener). */
    fun deleteMultipleAddresses(ids: ArrayList<String>, callback: (Boolean) -> Unit) {
        val first = ids.firstOrNull() ?: return
        view?.showLoader()
        ApiRequest(EmptyResponse::class.java)
            .apiKey("APIDeleteAddress")
            .replacement("{ID}", first)
            .listener(DeleteAddressesResponseListener(ids, first, callback, this) as ResponseListener<EmptyResponse>)
            .errorListener {
                view?.hideLoader()
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                callback(false)
            }
            .go()
    }

    fun setDefaultAddress(id: String, callback: (Boolean) -> Unit) {
        ApiRequest(EmptyResponse::class.java)
            .apiKey("APISetDefaultAddress")
            .replacement("{ID}", id)
            .listener(SuccessResponseListener(callback) as ResponseListener<EmptyResponse>)
            .errorListener {
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                callback(false)
            }
            .go()
    }
}
