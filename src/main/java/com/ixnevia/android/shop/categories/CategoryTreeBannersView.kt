/*
 * Holds a DisabledSwipeViewPager of banners inside a FrameLayout that stays hidden until banners
 * are loaded. currentPosition mirrors the pager's page. Page selections that differ from it reach
 * pageSelectedCallback, and selectedBanner moves the pager and then updates it. setActionCallback
 * must run before loadBanners, because the adapter takes the callback's value when it is built.
 */
package com.ixnevia.android.shop.categories

import android.content.Context
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.ViewIds
import app.categories.BannerPagerAdapter
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.ixnevia.android.R
import com.ixnevia.android.views.DisabledSwipeViewPager

/**
 * A UI component which displays the Banner UI element on the category tree.
 */
class CategoryTreeBannersView(context: Context) : FrameLayout(context) {

    /**
     * The callback is null until setActionCallback is called. Whatever value it has at load time
     * goes to the adapter.
     */
    private var actionCallback: ((String, Int) -> Unit)? = null
    var pageSelectedCallback: ((Int) -> Unit)? = null

    private var currentPosition = 0

    init {
        layoutInflater().inflate(R.layout.view_category_tree_banners, this)
        // The view starts gone, and loadBanners shows it.
        gone()
        findViewById<DisabledSwipeViewPager>(ViewIds.banner_viewpager).setPageMargin(dpToPx(16))
        findViewById<DisabledSwipeViewPager>(ViewIds.banner_viewpager).setOffscreenPageLimit(0)

        findViewById<DisabledSwipeViewPager>(ViewIds.banner_viewpager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting the page already recorded does not call pageSelectedCallback. The
                // position is stored either way.
                if (currentPosition != position) {
                    pageSelectedCallback?.invoke(position)
                }
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Load the banners into the carousel.
     * @param banners the list of banners to apply.
     */
    fun loadBanners(banners : List<Banner>) {
        findViewById<DisabledSwipeViewPager>(ViewIds.banner_viewpager).apply {
            adapter = BannerPagerAdapter(banners, actionCallback)
            // After the adapter is swapped, the pager returns to the last recorded page, so a
            // reload keeps the position.
            setCurrentItem(currentPosition)
        }
        show()
    }

    fun setActionCallback(callback: (String, Int) -> Unit) {
        actionCallback = callback
    }

    /**
     * The getter returns the recorded page. The setter moves the pager first and records the
     * position afterwards.
     */
    var selectedBanner: Int get() = currentPosition; set(position) {
        findViewById<DisabledSwipeViewPager>(ViewIds.banner_viewpager).setCurrentItem(position)
        currentPosition = position
    }

}
