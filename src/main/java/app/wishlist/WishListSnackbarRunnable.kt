package app.wishlist

import app.extensions.snackbar
import com.ixnevia.android.shop.wishlist.WishListActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * Tells the user an item went from the wish list to the bag, with a go-to-bag action.
 */
class WishListSnackbarRunnable(private val activity: WishListActivity) : Runnable {
    override fun run() {
        activity.snackbar(NNSettingsString("PDPItemAddedToBasketMessage"), AddedToBagSnackbarLambda(activity))
    }
}
