/*
 * Passes false and a localized add-error message to the optional callback; without a callback the
 * error is dropped.
 */
package app.wishlist

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class WishlistAddErrorListener(private val responseCallback: ((Boolean, String) -> Unit)?) : ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        responseCallback?.invoke(false, NNSettingsString("WishlistAddError"))
    }
}
