/*
 * Copies the scroll layout's height onto the carousel layout once, on the first layout change of
 * whichever view this listener is attached to. Both views are looked up in the activity by id.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp2.views.PDPScrollView

class CarouselHeightSyncListener(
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
        oldBottom: Int
    ) {
        // Detaching first makes this a one-shot listener, so later layout passes do not repeat the
        // copy, including any pass caused by the height change below.
        view.removeOnLayoutChangeListener(this)
        val targetLayout = activity.findViewById<ConstraintLayout>(R.id.pdp_carousel_layout)
        val referenceLayout = activity.findViewById<PDPScrollView>(R.id.pdp_scroll_layout)
        targetLayout.setHeight(referenceLayout.height)
    }
}
