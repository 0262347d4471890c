/*
 * Drives the product page's scroll effects when the carousel image wraps its content. Up to a
 * fixed rest position the carousel shrinks toward a snap height. Past that position it scrolls
 * with parallax. Top icons and chrome fade or slide through the base class helpers.
 */
package app.pdp.details

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.ixnevia.android.R
import com.cyrolor.framework.nnbase.extensions.setHeight
import kotlin.math.max

class ImageCarouselScrollAnimator(
    productDetailsLayout: ViewGroup,
    private val visibilityCallback: (Boolean, Boolean, Boolean) -> Unit
) : PdpScrollAnimator(productDetailsLayout, visibilityCallback) {

    private val restPosition: Int

    init {
        mainContent.translationY = 0f
        pdpTranslationDiff.setHeight(0)

        imageView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // The toolbar top and scroll width are read once here, so both views need to be laid out
        // before construction.
        restPosition = (((productDetailsLayout.findViewById<View>(R.id.pdp_toolbar).top - scrollLayout.getWidth()) / 2).coerceAtLeast(ScrollListeners.minChildTopMargin))
    }

    override fun getCallback() = visibilityCallback

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        // While locked, scrolling above the rest position snaps straight back to it.
        if (lock && scrollY < restPosition) {
            scrollToRestPoint(false)
            return
        }
        val scrollOffset = scrollY.toFloat()
        val h = scrollLayout.height
        val cadOffset = scrollLayout.width
        val cadSnapOffset = restPosition + cadOffset
        val cadOffsetProgress = scrollOffset / (restPosition)
        // The height shrinks linearly and is clamped at restPosition plus width. With height 2000,
        // width 1000 and rest 300, scroll 150 gives 1650, and scroll 300 or more gives 1300.
        val outputHeight = max((h - ((h - cadSnapOffset) * cadOffsetProgress)).toInt(), cadSnapOffset).toInt()
        val offset = (restPosition.toFloat())
        // Past the rest position the carousel moves down by (scroll - rest) / 2, half the extra
        // scroll.
        val outputY = if (scrollOffset > offset) -offset + ((offset + scrollOffset) / 2) else 0f
        imageCarousel.translationY = outputY
        imageCarousel.setHeight(outputHeight)
        topIcons.translationY = (restPosition - scrollOffset).coerceIn(-topIcons.height.toFloat(), 0f)
        oosOverlay.translationY = (restPosition - scrollOffset).coerceIn(-oosOverlay.height.toFloat(), 0f)
        calculateIndicatorTranslation(scrollOffset, restPosition)

        // This equals (0.25 - progress) * 4, which is 1 at scroll 0 and 0 at a quarter of
        // restPosition.
        val alpha = (1 - cadOffsetProgress - 0.75f) * 4f
        atbScrollingBehaviour(alpha)
        alphaViews(alpha)
    }

    override fun restPositionScrollDistance(): Int {
        return restPosition
    }
}
