/*
 * True starts zoom and false ends it on the activity's colours controller; nothing happens while
 * that controller is null.
 */
package app.shop.pdp

import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class ZoomToggleListener(private val activity: ProductDetailsActivity) : (Boolean) -> Unit {
    override fun invoke(zoom: Boolean) {
        if (zoom) {
            activity.coloursController?.startZoom()
        } else {
            activity.coloursController?.endZoom()
        }
    }
}
