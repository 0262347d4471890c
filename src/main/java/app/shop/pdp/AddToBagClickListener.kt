package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * The add-to-bag button under the images.
 */
class AddToBagClickListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.addToBagClicked()
    }
}
