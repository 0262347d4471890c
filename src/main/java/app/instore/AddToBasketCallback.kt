package app.instore

import app.extensions.snackbar
import com.google.android.material.snackbar.Snackbar
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.instore.InStoreSizeActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * The size screen's add to bag: a snackbar either way, with a go-to-bag action when it worked.
 */
class AddToBasketCallback(private val activity: InStoreSizeActivity) : (Basket?, Boolean, String?, Throwable?) -> Unit {
    override fun invoke(basket: Basket?, added: Boolean, message: String?, error: Throwable?) {
        activity.hideLoader()
        if (added) {
            activity.snackbar(NNSettingsString("PDPItemAddedToBasketMessage")) {
                duration = Snackbar.LENGTH_LONG
                setAction(NNSettingsString("PDPItemAddedToBasketButton"), SnackbarBagClickListener(activity, this))
            }
        } else {
            activity.snackbar(message ?: NNSettingsString("DefaultApiErrorMessage"))
        }
    }
}
