/*
 * Toggles a product's wishlist state from the product row's icon. The icon is switched before the
 * request is sent, and the async callback then either confirms it or reverts it. On success it
 * also records tracking and posts update events for other screens. The clicked view stays
 * unclickable until that callback runs, so a second tap cannot start an overlapping request.
 */
package app.ui.actions

import android.view.View
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.orZero
import app.extensions.postEvent
import app.extensions.snackbar
import app.recentlyviewed.RecentlyViewedTab
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker
import app.wishlist.TrackItemDetail
import app.wishlist.WishListManager
import com.google.android.material.snackbar.Snackbar
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.usergeneratedcontent.model.Product

internal class WishlistClickListener(
    val productId: String,
    val viewHolder: ProductViewHolder,
    val product: Product
) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isClickable = false

        // Current wishlist membership chooses the path: absent items are added, and present ones
        // have every instance deleted.
        if (!WishListManager.itemExistsInWishlist(productId)) {
            // Show the full icon while the request is running; reverted on failure
            viewHolder.wishlistIcon.setImageResource(R.drawable.icn_wishlist_full)
            WishListManager.addToWishList(productId) { success, error ->
                view.isClickable = true
                if (success) {
                    // After a successful add, tracking gets the product id, name and price, with a
                    // missing price sent as zero, and the three posted events tell listening
                    // screens to refresh.
                    TrackingManager.trackWishlist(QubitTracker.AppLocation.UGC_ADD)
                    TrackingManager.trackAddToWishlist(
                        context = viewHolder.wishlistIcon.context,
                        itemDetail = TrackItemDetail(productId, product.price?.value.orZero(), product.name),
                        pageType = NNSettingsString("FirebaseAnalyticsPageTypeUGC")
                    )
                    viewHolder.wishlistIcon.setImageResource(R.drawable.icn_wishlist_full)
                    postEvent(WishListManager.WishListUpdatedEvent())
                    postEvent(JustForYou())
                    postEvent(RecentlyViewedTab())

                    // A long snackbar confirms the add and offers an action handled by a listener
                    // that is given the holder and this snackbar.
                    viewHolder.wishlistIcon.snackbar(NNSettingsString("PDPItemAddedToWishlistMessage")) {
                        duration = Snackbar.LENGTH_LONG
                        setAction(
                            NNSettingsString("PDPItemAddedToWishlistButton"),
                            WishlistSnackbarListener(viewHolder, this)
                        )
                        setActionTextColor(color(context, R.color.cta_daffodil))
                    }
                } else {
                    // Revert the icon shown before the request
                    viewHolder.wishlistIcon.setImageResource(R.drawable.icn_wishlist_empty)
                    // On failure the error value's text is shown directly; the icon has already
                    // been reverted above.
                    viewHolder.wishlistIcon.snackbar(error.toString())
                }
            }
        } else {
            // Cleared before the request; the full icon is restored on failure.
            viewHolder.wishlistIcon.setImageResource(R.drawable.icn_wishlist_empty)
            // Removal reports only a success flag, so a failure restores the icon without showing
            // any message.
            WishListManager.deleteAllInstancesOfItem(productId) { success ->
                view.isClickable = true
                if (success) {
                    // Removal tracking mirrors the add path but shows no snackbar.
                    TrackingManager.trackWishlist(QubitTracker.AppLocation.UGC_REMOVE)
                    TrackingManager.trackRemoveFromWishlist(
                        products = mutableListOf(TrackItemDetail(productId, product.price?.value.orZero(), product.name)),
                        pageType = NNSettingsString("FirebaseAnalyticsPageTypeUGC")
                    )
                    postEvent(WishListManager.WishListUpdatedEvent())
                    postEvent(JustForYou())
                    postEvent(RecentlyViewedTab())
                } else {
                    // Revert the icon shown before the request
                    viewHolder.wishlistIcon.setImageResource(R.drawable.icn_wishlist_full)
                }
            }
        }
    }
}
