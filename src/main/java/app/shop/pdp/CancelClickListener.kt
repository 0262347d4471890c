package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * Tapping the social-proof message dismisses it.
 */
class CancelClickListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.cancelQubitAnimation()
    }
}
