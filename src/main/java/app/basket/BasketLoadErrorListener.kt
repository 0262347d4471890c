/*
 * Handles a failed basket load for the presenter.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

/**
 * Error listener that falls back to the presenter's current basket
 */
internal class BasketLoadErrorListener(
    private val callback: ((Basket) -> Unit)?,
    private val presenter: BasketPresenter
) : ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        // With a callback the failure stays silent and the loader is left showing; without one,
        // the user sees the default error snackbar.
        callback?.invoke(presenter.basket)
            ?: run {
                presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                presenter.view?.hideLoader()
            }
    }
}
