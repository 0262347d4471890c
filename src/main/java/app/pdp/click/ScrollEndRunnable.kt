/*
 * Polls the scroll view every 50 ms; once scrollY equals the stored lastScrollY it fires
 * onScrollEnd, otherwise it records the new position and reposts itself.
 */
package app.pdp.click

import com.ixnevia.android.shop.pdp.views.PDPScrollView

class ScrollEndRunnable(private val scrollView: PDPScrollView) :
    Runnable {
    override fun run() {
        val curScrollY = scrollView.scrollY
        if (scrollView.lastScrollY - curScrollY == 0) {
            //列表滚动停止
            scrollView.onScrollEndListener?.onScrollEnd()
        } else {
            //列表正在滚动
            scrollView.lastScrollY = scrollView.getScrollY()
            scrollView.postDelayed(this, 50)
        }
    }
}
