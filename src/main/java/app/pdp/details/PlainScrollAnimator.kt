/*
 * Drives the product page's scroll effects when the carousel starts at the scroll view's full
 * height. The rest position is height minus width. Each scroll shrinks the carousel and its image
 * toward a square, shifts the main content and a spacer, and moves the carousel with parallax once
 * past the rest point. It then fades the chrome through the base helpers.
 */
package app.pdp.details

import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.cyrolor.framework.nnbase.extensions.setHeight
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PlainScrollAnimator(
    productDetailsLayout: ViewGroup,
    private val visibilityCallback: (Boolean, Boolean, Boolean) -> Unit) : PdpScrollAnimator(productDetailsLayout, visibilityCallback) {

    override fun getCallback() = visibilityCallback

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        // While locked, scrolling above the rest position snaps back without animation.
        if (lock && scrollY < scrollLayout.height - scrollLayout.width) {
            scrollToRestPoint(false)
            return
        }
        val scrollOffset = scrollY.toFloat()
        val h = scrollLayout.height
        val cadOffset = scrollLayout.width
        val cadMaxOffset = (h - cadOffset).toFloat()
        val contentTranslation = min(cadMaxOffset, scrollOffset)
        // The carousel follows the scroll up to cadMaxOffset and then moves at half speed. With
        // height 2000 and width 1000, a scroll of 1200 gives 1100.
        val cadTranslation = if (scrollOffset > cadMaxOffset) (scrollOffset - cadMaxOffset) / 2 + cadMaxOffset else scrollOffset
        topIcons.translationY = (cadMaxOffset - scrollOffset).coerceIn(-topIcons.height.toFloat(), 0f)
        oosOverlay.translationY = (cadMaxOffset - scrollOffset).coerceIn(-oosOverlay.height.toFloat(), 0f)
        val cadOffsetProgress = 1 - scrollOffset / h.toFloat()
        // This is max(h - scroll, width), so a scroll of 400 gives 1600 and 1000 or more gives
        // 1000.
        val outputHeight = max(((h.toFloat()) * cadOffsetProgress).toInt(), cadOffset)
        imageCarousel.translationY = cadTranslation
        mainContent.translationY = contentTranslation
        pdpTranslationDiff.setHeight(abs(contentTranslation).toInt())
        // The resize and the indicator update are skipped when the height hasn't changed, avoiding
        // a re-layout once the clamp is reached.
        if (outputHeight != imageCarousel.getHeight()) {
            imageCarousel.setHeight(outputHeight)
            imageView.setHeight(outputHeight)
            calculateIndicatorTranslation(scrollOffset)
        }

        // Alpha is 1 at scroll 0 and reaches 0 at a quarter of the scroll view's height.
        val alpha = (cadOffsetProgress - 0.75f) * 4f
        atbScrollingBehaviour(alpha)
        alphaViews(alpha)
    }

    override fun restPositionScrollDistance(): Int {
        return scrollLayout.height - scrollLayout.width
    }
}
