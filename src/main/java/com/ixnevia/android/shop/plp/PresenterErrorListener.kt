/*
 * Turns a network error into user feedback by showing the configured default API error message as
 * a toast on the presenter's view and then closing the activity.
 */
package com.ixnevia.android.shop.plp

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class PresenterErrorListener(val kind: Int, val owner: Any) : ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        when (kind) {
            // Kinds 0 and 1 behave the same, and owner must be a ProductListPresenter or the cast
            // throws.
            0 -> {
                (owner as ProductListPresenter).view?.displayToast(NNSettingsString("DefaultApiErrorMessage"), 1)
                (owner as ProductListPresenter).view?.finishActivity()
            }
            1 -> {
                (owner as ProductListPresenter).view?.displayToast(NNSettingsString("DefaultApiErrorMessage"), 1)
                (owner as ProductListPresenter).view?.finishActivity()
            }
            else -> throw NullPointerException()
        }
    }
}
