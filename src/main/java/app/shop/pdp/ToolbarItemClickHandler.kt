package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

/**
 * Click handler for the colours item in the toolbar.
 */
class ToolbarItemClickHandler(
        private val activity: ProductDetailsActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The presenter call is wrapped by toolbarItemClick, which decides whether and when it
        // runs.
        activity.toolbarItemClick {
            activity.presenter.toolbarColoursClicked()
        }
    }
}
