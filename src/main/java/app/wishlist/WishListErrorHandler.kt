/*
 * When a wish-list request fails, hides the presenter view's loader, shows an error toast and
 * closes the view's activity.
 */
package app.wishlist

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class WishListErrorHandler(private val owner: WishListPresenter) : ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        owner.view?.hideLoader()
        NNSettingsString("ErrorWishListMessage").toast()
        owner.view?.finishActivity()
    }
}
