/*
 * On any request error, shows the settings' default API error message as a long toast and finishes
 * the activity, if a view is attached.
 */
package app.plp

import android.widget.Toast

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ProductListFailureHandler(private val presenter: ProductListPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        presenter.view?.displayToast(
            NNSettingsString("DefaultApiErrorMessage"),
            Toast.LENGTH_LONG
        )
        presenter.view?.finishActivity()
    }
}
