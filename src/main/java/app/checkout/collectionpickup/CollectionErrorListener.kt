/*
 * Handles a failed store-selection request by showing the default API error message and hiding the
 * view's loader.
 */
package app.checkout.collectionpickup

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class CollectionErrorListener(private val presenter: CollectionPresenter) : ErrorListener {

    override fun onErrorResponse(e: Throwable) {
        presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.hideLoader()
    }
}
