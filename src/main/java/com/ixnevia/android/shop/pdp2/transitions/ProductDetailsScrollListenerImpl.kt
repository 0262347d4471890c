package com.ixnevia.android.shop.pdp2.transitions

import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.cyrolor.framework.nnbase.extensions.setHeight
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * Scroll listener for the product details screen that resizes and translates the main image alongside the content
 */
class ProductDetailsScrollListenerImpl(productDetailsLayout: ViewGroup) :
    ProductDetailsScrollListener(productDetailsLayout) {

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        // CHeck if the scroll ended abruptly and NOt at rest point
        if (lock && scrollY < restPositionScrollDistance()) {
            this.scrollToRestPoint(false)
            return
        }

        val currentScroll = scrollY.toFloat()

        val translationDistance = restPositionScrollDistance().toFloat()

        // Move the main content up, but stop once rest position has been met
        val mainContentTranslateRange = min(translationDistance, currentScroll)

        val imageTranslateRange = if (currentScroll > translationDistance) {
            val progress = (currentScroll - translationDistance) / 2
            val offset = translationDistance + progress
            offset
        } else {
            currentScroll
        }

        // Move the top icons and oos banner down, but stop once at top or else the alpha channel will reduce it before you can tell
        val targetTopIconPosition =
            translationDistance - currentScroll
        val minTopIconPosition = -topIcons.height.toFloat()
        val maxTopIconPosition = 0f
        topIcons.translationY = targetTopIconPosition.coerceIn(minTopIconPosition, maxTopIconPosition) // And coerce to ensure it stops at bit of view

        oosOverlay.translationY = targetTopIconPosition.coerceIn(-oosOverlay.height.toFloat(), 0f)

        val imageHeight = scrollLayout.height.toFloat()


        // Calculate the ratio by dividing the scroll current by the image heigh to then be used to resize based on scroll offage.
        val scrollRatio = 1 - (currentScroll / imageHeight)
        // this can never be smaller than the actual square so we find the largest of the result + the real size of the square
        val targetSquareHeight = max((imageHeight * scrollRatio).toInt(), scrollLayout.width)

        // Move the image up at the correct amount
        imageCarousel.translationY = imageTranslateRange

        mainContent.translationY = mainContentTranslateRange

        pdpTranslationDiff.setHeight(mainContentTranslateRange.absoluteValue.toInt())

        // Check if we need to resize the environment below it
        if (targetSquareHeight != imageCarousel.height) {
            // Set the image height to that ratio of the image calculation
            imageCarousel.setHeight(targetSquareHeight)
            imageView.setHeight(targetSquareHeight)

            // Because we have resized the image we need to make a new ratio for translating the current imageIndiciator location
            calculateIndicatorTranslation(currentScroll)
        }

        // Work out the current scroll ratio and put it into the atbBehavioyr to determine of within stop position
        val newRatio = (scrollRatio - 0.75f) * 4
        atbScrollingBehaviour(newRatio)
        alphaViews(scrollRatio = newRatio)
    }

    override fun restPositionScrollDistance() = scrollLayout.height - scrollLayout.width
}
