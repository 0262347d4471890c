package app.homescreen.modules.actions

import android.view.View
import android.widget.ImageView
import app.homescreen2.ModuleSnackBarHandler
import app.wishlist.WishListManager
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.JustForYouProduct
import com.ixnevia.android.homescreen.modules.RIJustForYouModule
import com.ixnevia.android.utils.NNSettingsString

/**
 * The heart on a just for you product: adds the product to the wish list (the home screen then
 * shows a snackbar that opens the wish list), or takes it out when it is there.
 */
class WishlistToggleListener(
    private val product: JustForYouProduct,
    private val icon: ImageView,
    private val adapter: RIJustForYouModule.JustForYouPagerAdapter,
    private val module: RIJustForYouModule
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (WishListManager.itemExistsInWishlist(product.productId)) {
            icon.setImageResource(R.drawable.icn_wishlist_empty)
            WishListManager.deleteAllInstancesOfItem(product.productId) { adapter.notifyDataSetChanged() }
        } else {
            icon.setImageResource(R.drawable.icn_wishlist_full)
            WishListManager.addToWishList(product.productId) { added, _ ->
                adapter.notifyDataSetChanged()
                if (added) {
                    (module.context as? ModuleSnackBarHandler)?.moduleLevelSnackBar(NNSettingsString("PDPItemAddedToWishlistMessage")) {
                        it.setAction(NNSettingsString("PDPItemAddedToWishlistButton"), WishlistSnackbarClickListener(module, it))
                    }
                }
            }
        }
    }
}
