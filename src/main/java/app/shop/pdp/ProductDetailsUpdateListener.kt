/*
 * Any click on the given view asks the activity to animate its colours closed.
 */
package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class ProductDetailsUpdateListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.animateColoursClosed()
    }
}
