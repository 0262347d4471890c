package app.trending2

import android.view.View
import android.widget.ImageView
import app.wishlist.WishListManager
import com.ixnevia.android.R
import com.ixnevia.android.trendinghub.TrendingFragment
import com.ixnevia.android.trendinghub.model.TrendingHubProduct

/**
 * The heart on a trending row: adds the product to the wish list, or takes it out when it is
 * there, and shows the new state (the row refreshes when the wish list answers).
 */
class WishlistToggleListener(
    private val product: TrendingHubProduct,
    private val icon: ImageView,
    private val fragment: TrendingFragment,
    private val adapter: TrendingFragment.TrendingWishlistCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (WishListManager.itemExistsInWishlist(product.productId)) {
            icon.setImageResource(R.drawable.icn_wishlist_empty)
            WishListManager.deleteAllInstancesOfItem(product.productId) { refresh() }
        } else {
            icon.setImageResource(R.drawable.icn_wishlist_full)
            WishListManager.addToWishList(product.productId) { _, _ -> refresh() }
        }
    }

    private fun refresh() {
        if (fragment.isAdded) adapter.notifyDataSetChanged()
    }
}
