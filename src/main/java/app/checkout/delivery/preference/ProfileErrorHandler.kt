/*
 * Error listener that hides the address bottom-sheet spinner and loader, then passes the
 * configured default API error message to the failure callback.
 */
package app.checkout.delivery.preference

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

internal class ProfileErrorHandler(private val presenter: CheckoutPresenter2,
                                   private val failure: (message: String?) -> Unit) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        presenter.view?.hideAddressBottomSheetSpinner()
        presenter.view?.hideLoader()
        failure.invoke((NNSettingsString("DefaultApiErrorMessage")))
    }
}
