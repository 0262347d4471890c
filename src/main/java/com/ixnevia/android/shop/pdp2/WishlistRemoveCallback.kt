/*
 * Object usable as a (Boolean) -> Unit callback that records a PDP wishlist-removal tracking event
 * only when passed true.
 */
package com.ixnevia.android.shop.pdp2

import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.qubit.QubitTrackingManager

object WishlistRemoveCallback : (Boolean) -> Unit {

    override fun invoke(removed: Boolean) {
        if (removed) {
            RITracking.trackWishlist(QubitTrackingManager.WishlistTracking.PDP_REMOVE)
        }
    }
}
