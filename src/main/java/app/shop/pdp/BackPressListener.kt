/*
 * A view callback that treats any click as a back press on the activity.
 */
package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class BackPressListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.onBackPressed()
}
