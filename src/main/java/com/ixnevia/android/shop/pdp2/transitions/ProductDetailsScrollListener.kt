/*
 * Base scroll listener for the product detail layout: it looks up the carousel, toolbar, atb
 * buttons, indicators and related views once by id, and gives subclasses helpers to call from
 * onScrollChange. Those helpers fade the toolbar, resize the fixed button's padding, move the
 * indicators and snap to a rest point. Subclasses define the rest point through
 * restPositionScrollDistance. startZoom slides the surrounding views off screen and fades the
 * indicators and closeColours, and endZoom brings them back. The saved translations and
 * runningAnimation let endZoom return topIcons and mainContent to their pre-zoom offsets.
 */
package com.ixnevia.android.shop.pdp2.transitions

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import androidx.core.view.updatePadding
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp2.views.PDPScrollView
import com.ixnevia.android.views.RIImageCarousel
import kotlin.math.min

/**
 * All views are resolved in the constructor, so the layout passed in must already contain every
 * one of these ids.
 */
abstract class ProductDetailsScrollListener(
    productDetailsLayout: ViewGroup
) : NestedScrollView.OnScrollChangeListener {

    private val indicators: NNPagerIndicators = productDetailsLayout.findViewById(R.id.pdp_image_indicators)
    private val atbLayout: FrameLayout = productDetailsLayout.findViewById(R.id.pdp_atb)
    private val atbScrolling: View = productDetailsLayout.findViewById(R.id.pdp_atb_scrolling)
    private val scrollForMore: LinearLayout = productDetailsLayout.findViewById(R.id.pdp_scroll_for_more)

    val scrollLayout: PDPScrollView = productDetailsLayout.findViewById(R.id.pdp_scroll_layout)
    val imageCarousel: ConstraintLayout = productDetailsLayout.findViewById(R.id.pdp_carousel_layout)
    val imageView: RIImageCarousel = productDetailsLayout.findViewById(R.id.pdp_image_carousel)
    val pdpTranslationDiff: Space = productDetailsLayout.findViewById(R.id.pdp_translation_diff)
    val topIcons: FrameLayout = productDetailsLayout.findViewById(R.id.pdp_top_icons)
    val mainContent: View = productDetailsLayout.findViewById(R.id.pdp_view_bottom)

    /**
     * endZoom restores these targets; they are first read from the views at construction, and
     * startZoom refreshes them only while no endZoom animation is running.
     */
    private var savedTopIconsTranslation: Float = topIcons.translationY
    private var savedMainContentTranslation: Float = mainContent.translationY

    val toolbar: View = productDetailsLayout.findViewById(R.id.pdp_toolbar)
    val qubit: View = productDetailsLayout.findViewById(R.id.pdp_qubit_message)
    val oosOverlay: View = productDetailsLayout.findViewById(R.id.pdp_oos)
    val closeColours: View = productDetailsLayout.findViewById<TextView>(R.id.pdp_close_colours)
    /**
     * While true, alphaViews and atbScrollingBehaviour return without touching any view.
     */
    var coloursOpen = false
    private var runningAnimation = false

    /**
     * Read by subclasses; the child listener uses it to hold the scroll at the rest point.
     */
    var lock = false

    /**
     * smooth = false jumps at once, which the child listener uses to pin the scroll while locked.
     */
    fun scrollToRestPoint(smooth: Boolean = true) {
        if (smooth) scrollLayout.smoothScrollTo(
            0,
            restPositionScrollDistance()
        )
        else scrollLayout.scrollTo(
            0,
            restPositionScrollDistance()
        )
    }

    fun alphaViews(progress: Float) {
        if (coloursOpen) return
        toolbar.alpha = progress
        scrollForMore.alpha = progress
        // Visibility follows progress > 0, so a negative progress from the subclass formula counts
        // the same as 0.
        toolbar.showIf { progress > 0 }
        scrollForMore.showIf { progress > 0 }
    }

    fun atbScrollingBehaviour(progress: Float) {
        if (coloursOpen) return

        // Progress is clamped to at least 0, and the result is capped at buttonStartMargin; at
        // density 2, progress 0.5 gives min(32 + 16, 64) = 48 px, and progress 1 or more gives 64.
        val horizontal = min((buttonTargetMargin + buttonTargetMargin * progress.coerceAtLeast(0F)).toInt(),
            buttonStartMargin
        )
        // At density 2, progress 0.5 gives min(32 + 66 * 0.5, 98) = 65 px, and progress 0 or less
        // gives 32.
        val bottom = min((buttonTargetMargin + (buttonStartBottomMargin - buttonTargetMargin) * progress.coerceAtLeast(0F)).toInt(),
            buttonStartBottomMargin
        )
        // The first positional argument is left, so left and right both get horizontal and the top
        // padding is unchanged.
        atbLayout.updatePadding(horizontal,bottom = bottom, right = horizontal)
        val scrollingLocation = IntArray(2)
        val atbLocation = IntArray(2)
        atbScrolling.getLocationOnScreen(scrollingLocation)
        atbLayout.getLocationOnScreen(atbLocation)
        // The scrolling button takes over once it reaches the fixed button's position
        val mustShowScrolling = scrollingLocation[1] <= atbLocation[1]
        // Passing View.INVISIBLE keeps the scrolling button laid out while hidden, so its screen
        // position can still be measured on the next call.
        atbScrolling.showIf(View.INVISIBLE) { mustShowScrolling }
        atbLayout.goneIf { mustShowScrolling }
    }

    fun calculateIndicatorTranslation(scrollY: Float, childProductMaxSpace: Int = 0) {
        val minBottomMargin = dpToPx(INDICATOR_BOTTOM_MARGIN_MIN)
        val maxBottomMargin = dpToPx(
            INDICATOR_BOTTOM_MARGIN_MAX
        )
        // A childProductMaxSpace of 0 means the span is maxBottomMargin itself.
        val maxSpace = (childProductMaxSpace != 0).then(childProductMaxSpace) ?: maxBottomMargin
        // The margin falls linearly from maxBottomMargin at scrollY 0 to 0 at scrollY maxSpace and
        // is then floored: at density 1 with no child space, scrollY 92.5 gives 185 * 0.5 = 92 px,
        // and scrollY above about 169 gives the 16 px minimum.
        val calculatedMargin = (maxBottomMargin * (1 - (scrollY / maxSpace))).toInt()
        val bottomMargin = Math.max(calculatedMargin, minBottomMargin)
        indicators.updateMargins(bottom = bottomMargin)
    }

    /**
     * Scroll offset in pixels that scrollToRestPoint targets.
     */
    abstract fun restPositionScrollDistance(): Int

    fun startZoom() {
        topIcons.clearAnimation()
        if (!runningAnimation) {
            savedTopIconsTranslation = topIcons.translationY
            savedMainContentTranslation = mainContent.translationY
        }
        val animatorSet = AnimatorSet()
        // The local vals shadow the properties, so this. is needed to read the views' own sizes.
        val topIcons = ViewPropertyObjectAnimator.animate(topIcons)
            .translationY(-this.topIcons.height.toFloat()).get()
        val atbButton = ViewPropertyObjectAnimator.animate(atbLayout)
            .translationY(this.atbLayout.height.toFloat()).get()
        // A translation of scrollLayout.height - top moves the view's top to scrollLayout.height
        // in its parent's coordinates; a view at top 1500 in an 1800 px layout moves 300 px.
        val scrollForMore = ViewPropertyObjectAnimator.animate(scrollForMore)
            .translationY((scrollLayout.height - this.scrollForMore.top).toFloat()).get()
        val toolbar = ViewPropertyObjectAnimator.animate(toolbar)
            .translationY((scrollLayout.height - toolbar.top).toFloat()).get()
        val qubit = ViewPropertyObjectAnimator.animate(qubit)
            .translationY((scrollLayout.height - qubit.top).toFloat()).get()
        val bottomMain = ViewPropertyObjectAnimator.animate(mainContent)
            .translationY(scrollLayout.height.toFloat()).get()
        val indicators = ViewPropertyObjectAnimator.animate(indicators)
            .alpha(0F).get()
        val colourClose = ViewPropertyObjectAnimator.animate(closeColours)
            .alpha(0F).get()
        // The set's duration, ZOOM_ANIMATION_DURATION (250 ms), overrides the duration of each of
        // the eight animators.
        animatorSet.playTogether(topIcons, atbButton, scrollForMore, toolbar, qubit, bottomMain, indicators, colourClose)
        animatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                runningAnimation = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        animatorSet.duration = ZOOM_ANIMATION_DURATION
        animatorSet.start()
    }

    fun endZoom() {
        // Set before the animation starts so a startZoom during this return keeps the saved
        // pre-zoom translations instead of capturing mid-animation values; it is cleared in
        // onAnimationEnd.
        runningAnimation = true
        val animatorSet = AnimatorSet()
        val topIcons = ViewPropertyObjectAnimator.animate(topIcons)
            .translationY(savedTopIconsTranslation).get()
        val atbButton = ViewPropertyObjectAnimator.animate(atbLayout)
            .translationY(0F).get()
        val scrollForMore = ViewPropertyObjectAnimator.animate(scrollForMore)
            .translationY(0F).get()
        val toolbar = ViewPropertyObjectAnimator.animate(toolbar)
            .translationY(0F).get()
        val qubit = ViewPropertyObjectAnimator.animate(qubit)
            .translationY(0F).get()
        val bottomMain = ViewPropertyObjectAnimator.animate(mainContent)
            .translationY(savedMainContentTranslation).get()
        val indicators = ViewPropertyObjectAnimator.animate(indicators)
            .alpha(1F).get()
        val colourClose = ViewPropertyObjectAnimator.animate(closeColours)
            .alpha(1F).get()
        animatorSet.playTogether(topIcons, atbButton, scrollForMore, toolbar, qubit, bottomMain, indicators, colourClose)
        animatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                runningAnimation = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        animatorSet.duration = ZOOM_ANIMATION_DURATION
        animatorSet.start()
    }

    companion object {

        /**
         * With MINIMUM_PERCENTAGE_THRESHOLD, this turns the first quarter of the child scroll
         * range into a progress that falls from 1 to 0.
         */
        const val MINIMUM_THRESHOLD_MULTIPLIER = 4

        const val MINIMUM_PERCENTAGE_THRESHOLD = .75f

        /**
         * Button margins are in dp and are converted to pixels once, when the companion is
         * initialized.
         */
        const val BUTTON_START_MARGIN = 32

        const val BUTTON_TARGET_MARGIN = 16

        const val BUTTON_START_BOTTOM_MARGIN = 49

        val buttonStartMargin: Int = dpToPx(
            BUTTON_START_MARGIN
        )

        val buttonTargetMargin: Int = dpToPx(
            BUTTON_TARGET_MARGIN
        )

        val buttonStartBottomMargin: Int = dpToPx(
            BUTTON_START_BOTTOM_MARGIN
        )

        /**
         * Indicator margins are in dp and are converted on each calculateIndicatorTranslation
         * call.
         */
        const val INDICATOR_BOTTOM_MARGIN_MIN = 16

        const val INDICATOR_BOTTOM_MARGIN_MAX = 185

        /**
         * Milliseconds.
         */
        const val ZOOM_ANIMATION_DURATION = 250L
    }
}
