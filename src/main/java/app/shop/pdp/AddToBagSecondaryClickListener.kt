package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * The add-to-bag button that scrolls with the details.
 */
class AddToBagSecondaryClickListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.addToBagClicked()
    }
}
