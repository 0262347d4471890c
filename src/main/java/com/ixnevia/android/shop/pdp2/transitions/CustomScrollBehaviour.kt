/*
 * Supplies two listener factories for the product detail screen: one fades the pager indicators in
 * while the pager is dragged and fades them out half a second after a page is selected; the other
 * snaps a PDPScrollView to 0 or to a snap point when scrolling ends. Each indicator listener owns
 * one Handler and one hide task, so a drag can cancel a pending fade-out before fading back in.
 * The snap point is a clamped toolbar-based margin for child products, and the scroll view's
 * height minus its width otherwise.
 */
package com.ixnevia.android.shop.pdp2.transitions

import android.os.Handler
import androidx.viewpager.widget.ViewPager
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.shop.pdp2.views.PDPScrollView

object CustomScrollBehaviour {

    /**
     * Lower bound in pixels for the child-product snap point; the child scroll listener also uses
     * it as the floor of its toolbar margin.
     */
    val minChildTopMargin = dpToPx(16)

    fun indicatorPageChangeListener(indicators: NNPagerIndicators): ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // The no-argument Handler binds to the calling thread's Looper, so this factory must
            // be called on a thread that has one, normally the main thread.
            private val handler = Handler()
            private val hideTask = HideIndicatorsTask(
                indicators
            )

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // Removes any pending fade-out so an earlier page selection cannot hide
                        // the indicators during this drag.
                        handler.removeCallbacks(hideTask)
                        ViewPropertyObjectAnimator.animate(indicators)
                            .alpha(1F)
                            .setDuration(
                                500L
                            )
                            .start()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Schedules the fade-out 500 ms after selection; a drag that starts before then
                // removes it.
                handler.postDelayed(
                    hideTask,
                    500L
                )
                indicators.setSelectedPosition(indicators.getActualPosition(position))
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        }

    fun setScrollEndBehaviour(
        scrollLayout: PDPScrollView,
        childProduct: Boolean,
        toolbarTop: Int
    ): PDPScrollView.OnScrollEndListener = object : PDPScrollView.OnScrollEndListener {
        override fun onScrollEnd() {
            val currentScrollY = scrollLayout.scrollY
            val downScrollPoint = if (childProduct) {
                // Example: toolbarTop 900 and screenWidth 720 give (900 - 720) / 2 = 90; a
                // toolbarTop of 740 gives 10, which is raised to minChildTopMargin.
                var snapPoint = (toolbarTop - SettingsManager.getInstance().screenWidth) / 2
                snapPoint = snapPoint.coerceAtLeast(minChildTopMargin)
                snapPoint
            } else {
                // Example: a 1800 px tall, 1080 px wide scroll view gives a snap point of 720.
                scrollLayout.height - scrollLayout.width
            }
            // Past the snap point the content scrolls freely; above it, snap to the nearer end
            if (currentScrollY > downScrollPoint) return
            // With a snap point of 720, stopping at 360 snaps to 720 and stopping at 359 snaps
            // back to 0.
            if (currentScrollY >= downScrollPoint / 2) {
                scrollLayout.smoothScrollTo(0, downScrollPoint)
            } else {
                scrollLayout.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * The listener posts and removes this one instance, which matters because removeCallbacks only
     * cancels the same Runnable object that was posted.
     */
    private class HideIndicatorsTask(private val indicators: NNPagerIndicators) : Runnable {
        override fun run() {
            ViewPropertyObjectAnimator.animate(indicators)
                .alpha(0F)
                .setDuration(
                    500L
                )
                .start()
        }
    }
}
