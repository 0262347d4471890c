/*
 * Sends wishlist-removal tracking for one product, and only when invoked with true. It sends a
 * removal event for the PDP location, then a removal record holding that product's id, cost and
 * name under the configured PDP page type. When invoked with false it does nothing.
 */
package app.shop.pdp

import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker
import app.wishlist.TrackItemDetail
import com.ixnevia.android.shop.pdp.model.WearWithProducts

class RemoveFromWishlistCallback(private val product: WearWithProducts) :
    (Boolean) -> Unit {
    override fun invoke(tracking: Boolean) {
        if (tracking) {
            TrackingManager.trackWishlist(QubitTracker.AppLocation.PDP_REMOVE)
            TrackingManager.trackRemoveFromWishlist(
                mutableListOf(
                    TrackItemDetail(
                        product.productId,
                        product.cost,
                        product.name
                    )
                ),
                NNSettingsString("FirebaseAnalyticsParamPDPPageType")
            )
        }
    }
}
