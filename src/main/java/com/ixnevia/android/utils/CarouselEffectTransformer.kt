/*
 * A ViewPager page transformer that scales each page's placeholder image down as the page's centre
 * moves away from the centre of the pager.
 */
package com.ixnevia.android.utils

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R

class CarouselEffectTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // The page must already be attached directly to a ViewPager, or this cast throws.
        val parent : ViewPager = page.parent as ViewPager

        val image = page.findViewById<ImageView>(R.id.hs_image_placeholder)
        image.pivotY = image.height / 2f
        val offset = page.left - (parent.scrollX)

        // The result is the distance in pixels between the centre of the page and the centre of
        // the pager, measured at the current scroll position.
        val multiplier = (page.measuredWidth / 2) + offset -  parent.measuredWidth/2
        val modifier = 0.37f
        // Example: with a pager 1000px wide and a page centred 500px to the right, result = 0.37 *
        // 500 / 1000 = 0.185, so the scale becomes 0.815.
        val result = (modifier * multiplier) / parent.measuredWidth
        image.pivotX = (result > 0).then(0f) ?: image.width.toFloat()
        val scaleX = 1 - kotlin.math.abs(result)
        // The scale reaches zero only about 2.7 pager widths away; beyond that, the image keeps
        // its last scale.
        if (scaleX > 0) {
            image.scaleX = scaleX
            image.scaleY = scaleX
        }
    }
}
