/*
 * Shows a localized toast whenever clearing the wishlist fails, ignoring the details of the thrown
 * error.
 */
package app.wishlist

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

object ClearErrorToastListener : ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        toast(NNSettingsString("WishListClearError"))
    }
}
