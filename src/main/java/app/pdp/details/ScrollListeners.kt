/*
 * Fades a pager's indicators back in when the user starts dragging and fades them out half a
 * second after a page is selected. It also snaps a vertical scroll view to its top or to a resting
 * offset once scrolling stops. Each factory call builds a new listener with its own handler and
 * runnable.
 */
package app.pdp.details

import android.os.Handler
import androidx.viewpager.widget.ViewPager
import com.cyrolor.framework.nnbase.extensions.dpToPx
import app.settings.SettingsManager
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.shop.pdp.views.PDPScrollView

object ScrollListeners {

    /**
     * The lowest allowed centred resting offset: 16 dp converted to pixels.
     */
    val minChildTopMargin = dpToPx(16)

    fun indicatorPageChangeListener(indicators: NNPagerIndicators): ViewPager.OnPageChangeListener {
        val handler = Handler()
        val runnable = FadeOutIndicatorsRunnable(indicators)
        return IndicatorPageListener(handler, runnable, indicators)
    }

    private class IndicatorPageListener(private val handler: Handler,
                                        private val runnable: Runnable,
                                        private val indicators: NNPagerIndicators) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            // Removing the callback before posting restarts the 500 ms delay, so rapid page
            // changes leave only one fade-out pending.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 500L)
            indicators.selectedPosition = indicators.getActualPosition(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Only the start of a drag cancels the pending fade and restores full opacity.
            // Settling and idle leave the indicators alone.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.removeCallbacks(runnable)
                indicators.animate().alpha(1f).setDuration(500L).start()
            }
        }
    }

    fun setScrollEndBehaviour(scrollLayout: PDPScrollView, centred: Boolean,
                              contentWidth: Int): PDPScrollView.OnScrollEndListener {
        return ScrollEndBehaviour(scrollLayout, centred, contentWidth)
    }

    private class ScrollEndBehaviour(
            private val scrollLayout: PDPScrollView, private val centred: Boolean,
            private val contentWidth: Int) : PDPScrollView.OnScrollEndListener {
        // Snaps to the top or to the resting offset, whichever is nearer, while still inside that range.
        override fun onScrollEnd() {
            val scrollY = scrollLayout.scrollY
            if (!centred) {
                // If the view is 1500 px high and 1000 px wide, scrollMax is 500. A stop at 300
                // snaps to 500, a stop at 200 snaps to 0, and past 500 nothing moves.
                val scrollMax = scrollLayout.height - scrollLayout.width
                if (scrollY > scrollMax) return

                if (scrollY >= scrollMax / 2) {
                    scrollLayout.smoothScrollTo(0, scrollMax)
                } else {
                    scrollLayout.smoothScrollTo(0, 0)
                }
            } else {
                // Content 1400 px wide on a 1080 px screen gives 160. This is then raised to at
                // least minChildTopMargin.
                var scrollMin = (contentWidth - SettingsManager.getInstance().screenWidth) / 2
                scrollMin = scrollMin.coerceAtLeast(minChildTopMargin)
                if (scrollY > scrollMin) return

                if (scrollY >= scrollMin / 2) {
                    scrollLayout.smoothScrollTo(0, scrollMin)
                } else {
                    scrollLayout.smoothScrollTo(0, 0)
                }
            }
        }
    }
}
