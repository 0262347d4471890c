/*
 * On click, selects the delivery info tab on the presenter, wrapped in the activity's
 * toolbarItemClick.
 */
package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class DeliveryInfoTabListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.toolbarItemClick { activity.presenter.barOptionSelected("DELIVERY_INFO_TAG") }
    }
}
