package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * "Scroll for more": brings the details up to their rest point.
 */
class ScrollForMoreClickListener(private val activity: ProductDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.scrollForMoreClicked()
    }
}
