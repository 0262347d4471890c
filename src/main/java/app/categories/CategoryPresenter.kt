package app.categories

import app.DeepLinkHandler
import app.banner.download.BannerCache
import app.extensions.isAction
import app.home.MainScreenPresenterImpl
import com.ixnevia.android.shop.categories.model.SubCat
import com.ixnevia.android.shop.categories.model.Tree
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl

/**
 * The "Shop" menu: one tab per top-level category of the tree (plus the editorial tab, last, when
 * EditorialEnabledCategoryTree is on), the chosen tab's children and grandchildren below, and a
 * banner per tab.
 */
class CategoryPresenter : MainScreenPresenterImpl<CategoryTreeView>() {

    private var tree: Tree? = null
    private var selectedCatName: String = ""

    private val tabs: List<SubCat>
        get() = tree?.shop?.subCats.orEmpty()

    /** catId selects the first tab; "-1" (with editorial) the editorial tab. */
    fun loadCategories(defaultCatId: String?, editorial: Boolean) {
        view?.showLoader(true)
        CategoryTreeRepository.downloadTree({ tree ->
            this.tree = tree
            val names = tabs.map { it.name } +
                    (NNSettingsBool("EditorialEnabledCategoryTree", false)).let { if (it) listOf(NNSettingsString("EditorialTabTitle")) else listOf() }
            val selected = tabIndex(defaultCatId).coerceAtLeast(0)
            selectedCatName = names.getOrElse(selected) { "" }
            view?.initTabs(names, selected)
            view?.displayCategory(tree.flatList(tabs.getOrNull(selected)?.id), editorial, false)
            BannerCache.getInstance().downloadBanners(NNSettingsUrl("BannersUrl"), BannerDownloadCallback(this, tabs.map { it.id }))
            view?.hideLoader()
        }, {
            view?.hideLoader()
            view?.displayToast(NNSettingsString("CategoryTreeErrorMessage"))
            view?.finishActivity()
        })
    }

    /** A tab tapped, or (smooth) a banner swiped to: that tab's categories are shown. */
    fun tabSelected(index: Int, smooth: Boolean) {
        val tree = tree ?: return
        if (index !in tabs.indices) return
        selectedCatName = tabs[index].name
        if (smooth) view?.selectTab(index, true)
        view?.displayCategory(tree.flatList(index), false, smooth)
    }

    /** A row's ID is either an NN4MRI:: action or a product list id. */
    fun subCatSelected(category: SubCat) {
        if (isAction(category.id)) {
            view?.performAction(category.id)
        } else if (category.id.isNotBlank()) {
            view?.performAction(DeepLinkHandler.buildAction("GOTO_PRODUCT_LIST", category.id, category.name, selectedCatName))
        }
    }

    /** Selects the tab of a top-level category id ("-1": editorial), as a GOTO_CATEGORY action asks. */
    fun selectTab(catId: String, track: Boolean) {
        val tree = tree ?: return
        val index = tabIndex(catId)
        if (index < 0) return
        view?.selectTab(index, track)
        if (index < tabs.size) {
            selectedCatName = tabs[index].name
            view?.displayCategory(tree.flatList(catId), false, true)
        } else {
            view?.displayCategory(listOf(), true, false)
        }
    }

    /** The tab of a category id; the editorial tab sits after the categories; -1 when unknown. */
    private fun tabIndex(catId: String?): Int =
        if (catId == "-1" && NNSettingsBool("EditorialEnabledCategoryTree", false)) tabs.size
        else tabs.indexOfFirst { it.id == catId }
}
