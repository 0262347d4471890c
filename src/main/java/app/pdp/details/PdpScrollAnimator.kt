/*
 * Shared base for the product page scroll listeners. Each scroll change first reports, through
 * getCallback(), whether the wear-with, you-may-also-like and get-the-outfit lists are on screen.
 * A subclass then calls the helpers here with its own progress values. Those helpers fade the
 * toolbar, reshape and swap the add-to-bag buttons, and move the pager indicators. The lock,
 * zooming and coloursOpen flags are mutable state that subclasses and callers share. startZoom and
 * endZoom animate the chrome off screen and back, and endZoom restores the translations that
 * startZoom saved.
 */
package app.pdp.details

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
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import androidx.core.view.updatePadding
import app.extensions.isViewVisible
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.shop.pdp.views.PDPScrollView
import com.ixnevia.android.views.RIImageCarousel
import kotlin.math.max

abstract class PdpScrollAnimator(
    productDetailsLayout: ViewGroup,
    private val visibilityCallback: (Boolean, Boolean, Boolean) -> Unit
) : NestedScrollView.OnScrollChangeListener {

    private val pagerIndicators: NNPagerIndicators = productDetailsLayout.findViewById(R.id.pdp_image_indicators)
    private val atbContainer: FrameLayout = productDetailsLayout.findViewById(R.id.pdp_atb)
    private val atbScrolling: View = productDetailsLayout.findViewById(R.id.pdp_atb_scrolling)
    private val scrollForMore: LinearLayout = productDetailsLayout.findViewById(R.id.pdp_scroll_for_more)
    val scrollLayout: PDPScrollView = productDetailsLayout.findViewById(R.id.pdp_scroll_layout)
    val imageCarousel: ConstraintLayout = productDetailsLayout.findViewById(R.id.pdp_carousel_layout)
    val imageView: RIImageCarousel = productDetailsLayout.findViewById(R.id.pdp_image_carousel)
    val pdpTranslationDiff: Space = productDetailsLayout.findViewById(R.id.pdp_translation_diff)
    val topIcons: FrameLayout = productDetailsLayout.findViewById(R.id.pdp_top_icons)
    val mainContent: View = productDetailsLayout.findViewById(R.id.pdp_view_bottom)
    val toolbar: View = productDetailsLayout.findViewById(R.id.pdp_toolbar)
    val qubit: View = productDetailsLayout.findViewById(R.id.pdp_qubit_message)
    val oosOverlay: View = productDetailsLayout.findViewById(R.id.pdp_oos)
    val closeColours: View = productDetailsLayout.findViewById<TextView>(R.id.pdp_close_colours)
    /**
     * The three related-product lists are looked up inside the same related-product container
     * within the main content.
     */
    private val youMayAlsoLikeList: View = mainContent.findViewById<View>(R.id.product_details_bottom_related_product)
            .findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list)
    private val wearWithList: View = mainContent.findViewById<View>(R.id.product_details_bottom_related_product)
            .findViewById<RecyclerView>(R.id.pdp_wear_with_list)
    private val getTheOutfitList: View = mainContent.findViewById<View>(R.id.product_details_bottom_related_product)
            .findViewById<RecyclerView>(R.id.pdp_get_the_outfit_list)

    /**
     * When true, subclasses snap the scroll back to restPositionScrollDistance() whenever it moves
     * above that point.
     */
    var lock = false
    // Set while the end-zoom animation runs so the saved start positions are not overwritten
    private var zooming = false
    /**
     * While true, alphaViews and atbScrollingBehaviour leave their views untouched.
     */
    var coloursOpen = false

    private var topIconsStartY: Float = 0f
    private var mainContentStartY: Float = 0f

    /**
     * These are the initial translations, so endZoom has targets even if it runs before any
     * startZoom.
     */
    init {
        topIconsStartY = topIcons.translationY
        mainContentStartY = mainContent.translationY
    }

    companion object {
        private val MAX_ATB_PADDING
                = dpToPx(32)
        private val MIN_ATB_PADDING
                = dpToPx(16)
        private val ATB_BOTTOM_PADDING
                = dpToPx(49)
    }

    /**
     * Subclasses call this first so the visibility callback fires on every scroll event, including
     * the ones that snap back to the rest point.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        getCallback().invoke(isViewVisible(wearWithList), isViewVisible(youMayAlsoLikeList), isViewVisible(getTheOutfitList))
    }

    /**
     * The scroll target comes from the subclass, so the rest point follows each layout's own
     * geometry.
     */
    fun scrollToRestPoint(animate: Boolean) {
        if (animate) {
            scrollLayout.smoothScrollTo(0, restPositionScrollDistance())
        } else {
            scrollLayout.scrollTo(0, restPositionScrollDistance())
        }
    }

    /**
     * Visibility follows alpha > 0, so once a view has fully faded it is also hidden rather than
     * only transparent.
     */
    fun alphaViews(alpha: Float) {
        if (coloursOpen) return
        toolbar.alpha = alpha
        scrollForMore.alpha = alpha

        toolbar.showIf { alpha > 0f }

        scrollForMore.showIf { alpha > 0f }
    }

    /**
     * scrollProgress is the subclass's fade value, 1 at the top of the page, falling to 0 and
     * below as the page scrolls.
     */
    fun atbScrollingBehaviour(scrollProgress: Float) {
        if (coloursOpen) return
        // Side padding is 16dp plus 16dp times progress, capped at 32dp below. At progress 0.5
        // that is 24dp, and any negative progress keeps 16dp.
        val paddingVal = MIN_ATB_PADDING + (MIN_ATB_PADDING * scrollProgress).coerceAtLeast(0f).toInt()
        // Bottom padding runs from 16dp to 49dp the same way. For example, progress 0.5 gives 16 +
        // 16.5 = 32.5dp, truncated to whole pixels.
        val bottomPadding = Math.min(ATB_BOTTOM_PADDING, MIN_ATB_PADDING + ((ATB_BOTTOM_PADDING - MIN_ATB_PADDING) * scrollProgress).coerceAtLeast(0f).toInt())
        atbContainer.updatePadding(left = Math.min(MAX_ATB_PADDING, paddingVal), right = Math.min(MAX_ATB_PADDING, paddingVal), bottom = bottomPadding)
        val atbLocation = IntArray(2)
        val scrollAtbLocation = IntArray(2)
        // Only the vertical screen coordinate, index 1, is compared, so horizontal placement does
        // not matter.
        atbScrolling.getLocationOnScreen(atbLocation)
        atbContainer.getLocationOnScreen(scrollAtbLocation)
        // The scrolling add-to-bag button has reached the fixed one
        val atbAbove = atbLocation[1] <= scrollAtbLocation[1]
        // Exactly one of the two buttons is shown: the scrolling one once it sits at or above the
        // fixed container, otherwise the container.
        atbScrolling.showIf(View.INVISIBLE) { atbAbove }
        atbContainer.goneIf { atbAbove }
    }

    /**
     * The zoom moves the chrome out of the way. Top icons go up by their height and the add-to-bag
     * container goes down by its height. Other views shift by the amounts needed to land their
     * tops at the scroll view's bottom edge. The indicators and the close-colours view fade out.
     */
    fun startZoom() {
        topIcons.clearAnimation()

        // If an endZoom is still running, the current translations are mid-animation, so the
        // values saved earlier are kept.
        if (!zooming) {
            topIconsStartY = topIcons.translationY
            mainContentStartY = mainContent.translationY
        }

        val animation = AnimatorSet()
        animation.playTogether(
                ViewPropertyObjectAnimator.animate(topIcons).translationY(-topIcons.height.toFloat()).get(),
                ViewPropertyObjectAnimator.animate(atbContainer).translationY(atbContainer.height.toFloat()).get(),
                ViewPropertyObjectAnimator.animate(scrollForMore).translationY((scrollLayout.height - scrollForMore.top).toFloat()).get(),
                ViewPropertyObjectAnimator.animate(toolbar).translationY((scrollLayout.height - toolbar.top).toFloat()).get(),
                ViewPropertyObjectAnimator.animate(qubit).translationY((scrollLayout.height - qubit.top).toFloat()).get(),
                ViewPropertyObjectAnimator.animate(mainContent).translationY(scrollLayout.height.toFloat()).get(),
                ViewPropertyObjectAnimator.animate(pagerIndicators).alpha(0f).get(),
                ViewPropertyObjectAnimator.animate(closeColours).alpha(0f).get()
        )
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            // zooming is cleared here, so a later startZoom records fresh start positions.
            override fun onAnimationEnd(animator: Animator) {
                zooming = false
            }
        })
        animation.duration = 250
        animation.start()
    }

    /**
     * Setting zooming first protects the saved start positions if startZoom is called before this
     * 250ms animation ends.
     */
    fun endZoom() {
        zooming = true
        val animation = AnimatorSet()
        animation.playTogether(
                ViewPropertyObjectAnimator.animate(topIcons).translationY(topIconsStartY).get(),
                ViewPropertyObjectAnimator.animate(atbContainer).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(scrollForMore).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(toolbar).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(qubit).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(mainContent).translationY(mainContentStartY).get(),
                ViewPropertyObjectAnimator.animate(pagerIndicators).alpha(1f).get(),
                ViewPropertyObjectAnimator.animate(closeColours).alpha(1f).get()
        )
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                zooming = false
            }
        })
        animation.duration = 250
        animation.start()
    }

    /**
     * The bottom margin is max((1 - scroll / offset) * 185dp, 16dp). Here offset is
     * maxScrollOffset, or 185dp when it is 0. With the default, a scroll of 92.5dp gives 92.5dp,
     * and scrolling past about 169dp pins the margin at 16dp.
     */
    fun calculateIndicatorTranslation(scrollOffset: Float, maxScrollOffset: Int = 0) {
        val baseMargin = dpToPx(16)
        val maxMargin = dpToPx(185)
        val offset = (maxScrollOffset != 0).then {
            maxScrollOffset
        } ?: maxMargin
        val marginBottom = (max(((1f - scrollOffset / offset) * maxMargin).toInt(), baseMargin))
        pagerIndicators.updateMargins(bottom = marginBottom)
    }

    /**
     * This is the scroll position both scrollToRestPoint and the lock snap-back target.
     */
    abstract fun restPositionScrollDistance(): Int
    abstract fun getCallback(): (Boolean, Boolean, Boolean) -> Unit
}
