/*
 * Reacts to a failed load with a long toast of the settings' default API error text, then finishes
 * the activity; each step is skipped without a view.
 */
package app.plp

import android.widget.Toast

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ProductListLoadErrorHandler(private val presenter: ProductListPresenter) : ErrorListener {
    override fun onErrorResponse(throwable: Throwable) {
        presenter.view?.displayToast(
            NNSettingsString("DefaultApiErrorMessage"),
            Toast.LENGTH_LONG
        )
        presenter.view?.finishActivity()
    }
}
