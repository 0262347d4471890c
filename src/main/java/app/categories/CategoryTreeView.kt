/*
 * Declares what the category screen can show: a tab strip and its selection, the categories of a
 * tab, and a banner list, on top of MainScreenView.
 */
package app.categories

import app.home.MainScreenView
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.ixnevia.android.shop.categories.model.SubCat

interface CategoryTreeView: MainScreenView {
    fun initTabs(tabs: List<String>, selectedTab: Int)
    fun selectTab(tab: Int, smoothScroll: Boolean)
    fun displayCategory(categories: List<SubCat>, incremental: Boolean = false, showAll: Boolean)
    fun displayBanners(banners: ArrayList<Banner>)
}
