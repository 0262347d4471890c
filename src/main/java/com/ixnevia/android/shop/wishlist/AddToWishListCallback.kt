/*
 * Reacts to an add-to-bag result for a wish-list item, and the optional callback hears the outcome
 * first. On success the item is tracked and removed, and a snackbar is posted 300 ms later. On
 * failure the message is shown.
 */
package com.ixnevia.android.shop.wishlist

import android.os.Handler
import app.extensions.UserSession
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker
import app.wishlist.WishListManager
import app.wishlist.WishListSnackbarRunnable
import com.ixnevia.android.basket.model.Basket

class AddToWishListCallback(
    private val callback: ((Boolean) -> Unit)?,
    private val itemId: Int?,
    private val productId: String?,
    private val sizeName: String?,
    private val activity: WishListActivity
) : ((Basket?, Boolean, String?, Throwable?) -> Unit) {
    override fun invoke(basket: Basket?, successful: Boolean, msg: String?, error: Throwable?) {
        callback?.invoke(successful)
        if (successful) {
            TrackingManager.trackWishlist(QubitTracker.AppLocation.WISHLIST_ATB)
            // Signed-in users delete by item id through the API, and nothing is deleted when
            // itemId is null. Guests delete locally by product and size name.
            if (UserSession.hasCredentials()) {
                itemId?.let {
                    activity.deleteAPIItem(arrayListOf(it))
                }
            } else {
                WishListManager.deleteLocalWishListItem(productId, sizeName)
            }
            activity.hideLoader()
            val handler = Handler()
            handler.postDelayed(
                WishListSnackbarRunnable(activity),
                300
            )
        } else {
            activity.hideLoader()
            // A null message shows an empty snackbar.
            activity.displaySnackbar(msg ?: "")
        }
    }
}
