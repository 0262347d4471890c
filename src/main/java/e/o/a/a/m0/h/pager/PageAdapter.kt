/*
 * Supplies the form's page views to a ViewPager, inserting each stored page into the pager
 * container when asked and taking it out again when the pager releases it. Pages must be added
 * through addPage before the pager requests them by position.
 */
package e.o.a.a.m0.h.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.usabilla.sdk.ubform.sdk.page.view.PageView

/**
 * Adapter to display the [PageView]s.
 */
internal class PageAdapter : PagerAdapter() {

    private val pages = mutableListOf<PageView<*>>()

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): PageView<*> {
        val view = pages[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; the page stays in the list so it can be instantiated again.
        container.removeView(obj as PageView<*>)
    }

    /**
     * This is being used to attach the page views to the adapter.
     */
    internal fun addPage(pageView: PageView<*>) {
        pages.add(pageView)
    }
}
