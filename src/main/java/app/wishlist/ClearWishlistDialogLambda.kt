/*
 * Runs when the clear-wishlist dialog is confirmed, emptying the wishlist by the path suited to
 * the session and then closing the dialog.
 */
package app.wishlist

import android.content.DialogInterface
import app.extensions.UserSession
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.shop.wishlist.WishListActivity

class ClearWishlistDialogLambda(val activity: WishListActivity) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // Signed-in users clear the wishlist through the API; guests clear the locally stored list.
        if (UserSession.hasCredentials()) {
            activity.presenter.deleteAllAPIWishList()
        } else {
            // Tracking reads the adapter's items first, before the stored list is deleted and
            // reloaded, so every cleared product is logged.
            TrackingManager.trackRemoveFromWishlist(ArrayList(activity.getAdapter().items.map { TrackItemDetail(it.productId, it.cost, it.name) }), NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
            WishListManager.deleteAllWishListItems()
            activity.presenter.getLocalWishList()
        }
        dialog.dismiss()
    }
}
