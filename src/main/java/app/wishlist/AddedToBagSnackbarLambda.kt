/*
 * Styles the snackbar shown after an item goes to the bag: long duration, a localized action label
 * whose click goes through GoToBagClickListener with this activity, and the daffodil action
 * colour.
 */
package app.wishlist

import app.extensions.color
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.snackbar.Snackbar
import com.ixnevia.android.R
import com.ixnevia.android.shop.wishlist.WishListActivity

class AddedToBagSnackbarLambda(val activity: WishListActivity) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.duration = Snackbar.LENGTH_LONG
        snackbar.setAction(NNSettingsString("PDPItemAddedToBasketButton"), GoToBagClickListener(activity, snackbar))
        snackbar.setActionTextColor(snackbar.context.color(R.color.cta_daffodil))
    }
}
