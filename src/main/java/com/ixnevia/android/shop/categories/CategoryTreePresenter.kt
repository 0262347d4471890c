/*
 * Fetches the category tree, shows its flattened list, and adds one tab per top-level shop
 * subcategory. It then downloads banners and gives the view one banner per top-level category.
 * tree is assigned only in the success listener: selectTab checks for this, but tabSelected
 * assumes a successful load. selectedCatName is updated on tab selection and added to product-list
 * actions. A failed load shows a toast and finishes the activity.
 */
package com.ixnevia.android.shop.categories

import com.cyrolor.framework.nnhomescreens.banners.NNBannerManager
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnhomescreens.banners.model.Banners
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.ixnevia.android.RIActionManager
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.shop.categories.model.SubCat
import com.ixnevia.android.shop.categories.model.Tree
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.apiKey
import com.ixnevia.android.utils.isAction
import timber.log.Timber

class CategoryTreePresenter: BasePresenter<CategoryTreeContract.View>(), CategoryTreeContract.Presenter {

    private lateinit var tree: Tree
    private var selectedCatName: String = ""

    override fun loadCategories(defaultCatId: String?) {

        Timber.i("Loading tree: $defaultCatId")
        view?.showLoader(true)

        NNRequest.init(Tree::class.java)
                .apiKey("CategoryTree")
                .listener(Listener { response: Any ->
                    tree = response as Tree
                    view?.displayCategory(tree.flatList(defaultCatId))
                    tree.shop.subCats.forEach {
                        // Only the tab whose id equals defaultCatId is marked selected.
                        view?.addTab(it.name, it.id == defaultCatId)
                    }

                    // The ids are kept in tab order, so the banner callback can follow the same
                    // order.
                    var catIds = tree.shop.subCats.map { it.id }

                    NNBannerManager.getInstance().downloadBanners(NNSettingsUrl("BannersUrl"), object: NNBannerManager.NNBannerManagerDownload {
                        override fun onBannerDownloadResponse(response: Banners?) {
                            val bannerList: ArrayList<Banner> = arrayListOf()
                            if (response != null) {
                                // Adding banners in the order of catIds keeps each banner's
                                // position equal to its tab's index. A null response gives an
                                // empty list.
                                catIds.forEach {
                                    val banner = NNBannerManager.getInstance().getBanner(it)
                                    bannerList.add(banner)
                                }
                            }
                            view?.displayBanners(bannerList)
                        }

                        // On a banner error, displayBanners is never called.
                        override fun onBannerDownloadErrorResponse(response: Throwable?) {  }
                    });
                    // The loader hides as soon as the banner request starts, not when the banners
                    // arrive.
                    view?.hideLoader()
                })
                .errorListener(ErrorListener { _: Throwable ->
                    view?.displayToast(NNSettingsString("CategoryTreeErrorMessage"), 0)
                    view?.hideLoader()
                    // A failed tree load closes the screen.
                    view?.finishActivity()
                })
                .cache(NNSettingsInt("CategoryCacheTime"))
                .go()

    }

    override fun subCatSelected(category: SubCat) {
        handleSubCatSelection(category)
    }

    override fun tabSelected(index: Int) {
        view?.displayCategory(tree.flatList(index))
        // index goes straight into subCats, so a value outside the list throws.
        selectedCatName = tree.shop.subCats[index].name
    }

    override fun selectTab(catId: String) {
        if (!this::tree.isInitialized) {
            return
        }

        // An unknown catId makes indexOfFirst return -1, which is passed to the view unchanged.
        view?.selectTab(tree.shop.subCats.indexOfFirst { it.id == catId })
    }

    private fun handleSubCatSelection(subCat: SubCat) {
        // Action ids are performed as they are. Any other non-blank id becomes a GOTO_PRODUCT_LIST
        // action with the selected tab's name, which stays empty until a tab is selected.
        if (subCat.id.isAction()) {
            view?.performAction(subCat.id)
            return
        }
        if (!subCat.id.isBlank())
            view?.performAction(RIActionManager.buildAction("GOTO_PRODUCT_LIST", subCat.id, subCat.name, selectedCatName))
    }
}
