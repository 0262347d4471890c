/*
 * Handles the reply to the store-selection request. An error flag shows its message and hides the
 * loader; otherwise processing continues with getDeliveryOptions for the same store.
 */
package app.checkout.collectionpickup

import app.net.request.ResponseListener
import com.ixnevia.android.base.model.BooleanApiResponse

class CollectionResponseListener(private val presenter: CollectionPresenter, private val storeId: String) : ResponseListener<BooleanApiResponse> {

    override fun onResponse(response: BooleanApiResponse?) {

        val apiResponse = response as BooleanApiResponse

        if (apiResponse.hasErrors) {
            presenter.view?.displaySnackbar(apiResponse.errorMessage)
            presenter.view?.hideLoader()
        } else {
            // The loader stays up here; getDeliveryOptions then hides it or navigates.
            presenter.getDeliveryOptions(storeId)
        }
    }
}
