package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * The out-of-stock panel's button: checks stock in the stores.
 */
class FindInStoreClickListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.findInStoreClicked()
    }
}
