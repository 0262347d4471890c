/*
 * Handles a failed request by showing the default error toast and, if asked, dropping the first
 * history entry. It then finishes the activity when history is empty, and otherwise only hides the
 * loader.
 */
package app.shop.pdp

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ProductErrorListener(private val removeFirst: Boolean, private val presenter: ProductDetailPresenter) : ErrorListener {

    override fun onErrorResponse(throwable: Throwable) {
        toast(NNSettingsString("DefaultApiErrorMessage"))

        // The isNotEmpty check means removal is never tried on an empty history. With one entry
        // and removeFirst true, the history empties and the activity finishes.
        if (removeFirst && presenter.recentHistory.isNotEmpty())
            presenter.recentHistory.removeFirst()

        if (presenter.recentHistory.isEmpty())
            presenter.view?.finishActivity()
        else
            presenter.view?.hideLoader()
    }

}
