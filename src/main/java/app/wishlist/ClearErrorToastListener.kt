package app.wishlist

import app.core.toast
import app.net.request.ErrorListener
import app.settings2.NNSettings

/**
 * Failures show only a toast; the error itself is not passed on.
 */
object ClearErrorToastListener : ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        toast(NNSettings.NNSettingsString("WishListClearError"))
    }
}
