/*
 * Sets the product page's carousel to the scroll view's height once a layout pass has run, when
 * that height has been measured.
 */
package app.shop.pdp

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ViewIds
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import com.ixnevia.android.shop.pdp.views.PDPScrollView
import com.cyrolor.framework.nnbase.extensions.setHeight

class PdpCarouselLayoutListener(
        private val activity: ProductDetailsActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int) {
        // Removing itself first makes this a one-shot listener, so later layout changes of the
        // view do not resize the carousel again.
        view.removeOnLayoutChangeListener(this)
        val carousel = activity.findViewById<ConstraintLayout>(ViewIds.pdp_carousel_layout)
        val scrollView = activity.findViewById<PDPScrollView>(ViewIds.pdp_scroll_layout)
        carousel.setHeight(scrollView.height)
    }
}
