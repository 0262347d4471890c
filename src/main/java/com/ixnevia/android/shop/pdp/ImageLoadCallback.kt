/*
 * Acts as the Picasso callback for an image load on the product page. When flag is set, either
 * outcome reveals the text layout and fades it; a false flag makes both callbacks do nothing.
 */
package com.ixnevia.android.shop.pdp

import androidx.constraintlayout.widget.ConstraintLayout
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.squareup.picasso.Callback

class ImageLoadCallback(private val flag: Boolean, private val activity: OldProductDetailsActivity) : Callback {
    override fun onSuccess() {
        if (flag) {
            activity.findViewById<ConstraintLayout>(R.id.product_details_text_layout).show()
            // After show() is called, this animates the layout's alpha toward 0 over 200 ms.
            ViewPropertyObjectAnimator.animate(activity.findViewById<ConstraintLayout>(R.id.product_details_text_layout)).alpha(0f).setDuration(200).start()
            // Only a successful load reaches setTrendingInfo; onError skips it.
            activity.setTrendingInfo()
        }
    }

    override fun onError() {
        if (flag) {
            activity.findViewById<ConstraintLayout>(R.id.product_details_text_layout).show()
            ViewPropertyObjectAnimator.animate(activity.findViewById<ConstraintLayout>(R.id.product_details_text_layout)).alpha(0f).setDuration(200).start()
        }
    }
}
