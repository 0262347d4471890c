/*
 * Scroll listener for child products. As scrollY goes from 0 to toolbarChildTopMargin, it shrinks
 * the image carousel from the scroll layout's full height toward its width plus that margin, and
 * slides topIcons and oosOverlay up. Past that point the carousel moves at half speed. A progress
 * value derived from scrollY drives the base class's button and fade helpers. The rest point is
 * toolbarChildTopMargin.
 */
package com.ixnevia.android.shop.pdp2.transitions

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.ixnevia.android.R

class ProductDetailsScrollListenerChildImpl(productDetailsLayout: ViewGroup) :
    ProductDetailsScrollListener(productDetailsLayout) {

    /**
     * Same formula as the child snap point in CustomScrollBehaviour, but using the scroll layout's
     * width. It is read at construction, so the toolbar and scroll layout must already be laid
     * out.
     */
    private val toolbarChildTopMargin =
        ((productDetailsLayout.findViewById<View>(R.id.pdp_toolbar).top - scrollLayout.width) / 2).coerceAtLeast(CustomScrollBehaviour.minChildTopMargin)

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        // While locked, any scroll above the rest point jumps straight back to it.
        if (lock && scrollY < toolbarChildTopMargin) {
            scrollToRestPoint(smooth = false)
            return
        }
        val scrollYFlt = scrollY.toFloat()
        val scrollLayoutHeight = scrollLayout.height
        val scrollLayoutWidth = scrollLayout.width
        val animationRange = scrollLayoutHeight - scrollLayoutWidth
        val offsetMax = toolbarChildTopMargin
        // Example: height 1800, width 1080 and offsetMax 90 give animationRange 720; scrollY 45
        // gives 1800 - 630 * 0.5 = 1485, and scrollY 90 or more gives the floor 1170.
        val layoutHeight = scrollLayoutHeight - (animationRange - offsetMax) *
                (scrollYFlt / offsetMax)
        val newLayoutHeight = layoutHeight.toInt().coerceAtLeast(offsetMax + scrollLayoutWidth)
        // Past the rest point the carousel moves at half the scroll speed
        val translate = when {
            // Example: with offsetMax 90, scrollY 190 gives (90 + 190) / 2 - 90 = 50.
            scrollYFlt > offsetMax -> (offsetMax + scrollYFlt) / 2 - offsetMax
            else -> 0F
        }
        imageCarousel.translationY = translate
        imageCarousel.setHeight(newLayoutHeight)
        // With a margin of 90, scrollY 0 leaves the icons in place, scrollY 120 moves them up 30
        // px, and they stop once fully above by their own height.
        topIcons.translationY = (toolbarChildTopMargin - scrollYFlt).coerceIn(-(topIcons.height.toFloat()), 0F)
        oosOverlay.translationY = (toolbarChildTopMargin - scrollYFlt).coerceIn(-(oosOverlay.height.toFloat()), 0F)

        calculateIndicatorTranslation(scrollYFlt, toolbarChildTopMargin)

        // With offsetMax 90, scrollY 0 gives 1, scrollY 22.5 gives 0, and scrollY 45 gives -1.
        val progress = (1 - (scrollYFlt / offsetMax) - MINIMUM_PERCENTAGE_THRESHOLD) * MINIMUM_THRESHOLD_MULTIPLIER

        atbScrollingBehaviour(progress)
        alphaViews(progress)
    }

    override fun restPositionScrollDistance(): Int = toolbarChildTopMargin
}
