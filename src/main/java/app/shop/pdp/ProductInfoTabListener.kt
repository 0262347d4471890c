/*
 * On click, selects the product info tab on the presenter, wrapped in the activity's
 * toolbarItemClick.
 */
package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class ProductInfoTabListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.toolbarItemClick { activity.presenter.barOptionSelected("PRODUCT_INFO_TAG") }
    }

}
