package app.wishlist

import app.core.helpers.toast
import app.net.request.ErrorListener
import app.settings2.NNSettingsString

class WishListErrorHandler(private val owner: WishlistPresenter) : ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        // The loader is hidden before the toast, and the screen is then closed on any wishlist
        // error; nothing happens to the view if it is null.
        owner.view?.hideLoader()
        NNSettingsString("ErrorWishListMessage").toast()
        owner.view?.finishActivity()
    }
}
