/*
 * Defines the contract between the category tree screen and its presenter. The presenter loads the
 * tree and reacts to tab and subcategory choices, while the view shows categories, tabs and
 * banners.
 */
package com.ixnevia.android.shop.categories

import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.shop.categories.model.SubCat

interface CategoryTreeContract {

    interface View:BaseContract.View {
        fun displayCategory(cats: List<SubCat>)
        fun addTab(name: String, selected: Boolean)
        fun selectTab(index: Int)
        fun displayBanners(banners: ArrayList<Banner>)
    }

    interface Presenter {
        /**
         * With a null id, the load has no default category.
         */
        fun loadCategories(defaultCatId: String? = null)
        fun subCatSelected(category: SubCat)
        fun tabSelected(index: Int)
        fun selectTab(catId: String)
    }

}
