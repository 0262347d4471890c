/*
 * Shows a category tree whose toolbar tabs either fill a vertical list with banners and
 * subcategories or swap in an editorial fragment. onCreate wires the list to bannerAdapter and the
 * tab pill to tabAdapter. It then reads the category id extra and asks the presenter to load. The
 * presenter answers through initTabs, displayBanners, displayCategory and selectTab.
 * setCategoryListVisible toggles the list and the editorial placeholder as a pair, and
 * editorialEnabled records which one should show so onResume can restore the fragment.
 */
package com.ixnevia.android.shop.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.categories.CategoryPresenter
import app.categories.CategoryTabAdapter
import app.categories.CategoryTreeAdapter
import app.categories.CategoryTreeRepository
import app.categories.CategoryTreeUpdateRunnable
import app.categories.CategoryTreeView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.editorial.EditorialFragment
import com.ixnevia.android.shop.categories.model.SubCat
import java.util.Locale

class CategoryTreeActivity : RIActivity<CategoryTreeView, CategoryPresenter>(), CategoryTreeView {

    override fun createPresenter() = CategoryPresenter()

    /**
     * True while the editorial tab is active. It is set from the intent in onCreate and from the
     * tab name on each tab click, and onResume reads it.
     */
    var editorialEnabled = false

    /**
     * Built on first use. Subcategory taps go to the presenter. Banner-driven index changes call
     * tabSelected with true, while tab clicks pass false. Actions from banners come back through
     * performAction.
     */
    val bannerAdapter by lazy {
        CategoryTreeAdapter(
            presenter::subCatSelected,
            { index -> presenter.tabSelected(index, true) },
            ::performAction
        )
    }
    private val tabAdapter by lazy {
        CategoryTabAdapter { index, name ->
            editorialEnabled = name == NNSettingsString("EditorialTabTitle")
            setCategoryListVisible(!editorialEnabled)

            if (editorialEnabled) {
                showEditorialFragment()
            } else {
                presenter.tabSelected(index, false)
                bannerAdapter.setSelectedBanner(index)
            }
        }
    }


    private val editorialFragment by lazy { EditorialFragment() }

    override fun displayBanners(banners: ArrayList<Banner>) {
        bannerAdapter.setBanners(banners)
    }

    override fun displayCategory(cats: List<SubCat>, isEditorial: Boolean, smooth: Boolean) {
        setCategoryListVisible(!isEditorial)
        if (isEditorial) {
            showEditorialFragment()
        } else {
            // post runs the update later on the UI thread rather than inside this call.
            findViewById<RecyclerView>(ViewIds.category_tree_list).post(
                CategoryTreeUpdateRunnable(this, cats, smooth)
            )
        }
    }

    override fun getSubstitutions(): Map<String, Any> {
        // selectedTab is zero-based, so tab 0 looks up 1. The result is lowercased and inserted as
        // {CATEGORY} into the screen-name template.
        val title = CategoryTreeRepository.findCategoriesGender(tabAdapter.selectedTab +1)
            .lowercase(Locale.ROOT)
            .let { NNSettingsString("FirebaseAnalyticsScreenNameCategoryTree", mapOf("{CATEGORY}" to it)) }


        // With map plus, the {NAME} entry here replaces any {NAME} from the base substitutions.
        return super.getSubstitutions() + mapOf(
            "{NAME}" to title
        )
    }

    override fun initTabs(tabs: List<String>, selected: Int) {
        // Tabs, banner and tab scroll are all set to the same index so they start in step.
        tabAdapter.updateItems(tabs, selected)
        bannerAdapter.setSelectedBanner(selected)
        baseBinding.baseToolbarTabsPill.scrollToPosition(selected)
    }

    /**
     * Inflate the editorial fragment into its placeholder view, only while resumed unless forced.
     */
    private fun showEditorialFragment(force: Boolean = false) {
        // The transaction is skipped unless resumed, because commit fails once state is saved.
        // onResume passes force because the state is not yet RESUMED before super.onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || force) {
            findViewById<RecyclerView>(ViewIds.category_tree_list).gone()
            findViewById<FrameLayout>(ViewIds.inspiration_fragment_placeholder).apply { show() }

            supportFragmentManager.apply {
                // replace puts the fragment in the placeholder. attach re-attaches it if
                // setCategoryListVisible or performAction detached it earlier.
                beginTransaction()
                    .replace(R.id.inspiration_fragment_placeholder, editorialFragment)
                    .attach(editorialFragment)
                    .commit()
            }
        }
    }

    private fun setCategoryListVisible(showCategoryList: Boolean) {
        findViewById<RecyclerView>(ViewIds.category_tree_list).showIf { showCategoryList }
        findViewById<FrameLayout>(ViewIds.inspiration_fragment_placeholder).showIf { !showCategoryList }
        baseBinding.baseToolbarTabsPill.show() // Always show tab bar
        // Detach only when added. The lazy instance survives a detach, so it can be attached again
        // later.
        if (showCategoryList && editorialFragment.isAdded) {
            supportFragmentManager.apply { beginTransaction().detach(editorialFragment).commit() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_tree)

        findViewById<RecyclerView>(ViewIds.category_tree_list).apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            adapter = bannerAdapter
        }

        baseBinding.baseToolbarTabsPill.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tabAdapter
        }

        // Work out which tab was originally selected.
        val originalCategory = intent.getStringExtra(EXTRA_CATEGORY_ID)
        // Editorial is shown when the category id is -1 and the setting enables it.
        editorialEnabled = originalCategory == "-1" &&
                NNSettingsBool("EditorialEnabledCategoryTree", false)

        // originalCategory is null when the intent carries no extra.
        presenter.loadCategories(originalCategory, editorialEnabled)
    }

    override fun onResume() {
        // The isAdded check avoids a second transaction when the fragment is already in place.
        if (editorialEnabled && !editorialFragment.isAdded) showEditorialFragment(true)
        super.onResume()
    }

    override fun performAction(action: String) {
        // The built action is split on "::". The second part must be one of three category verbs,
        // and a third part is the tab id. For example, "x::GOTO_CATEGORY::12" selects tab "12".
        // Because that id is not "-1", it also detaches an added editorial fragment and shows the
        // list scrolled to the top.
        val splitScheme = DeepLinkHandler.buildAction(action).split("::")
        if (splitScheme.size >= 2 &&
            (splitScheme[1] == "GOTO_CATEGORY" ||
                    splitScheme[1] == "GOTO_SHOP" ||
                    splitScheme[1] == "CATEGORY")
        ) {
            if (splitScheme.size >= 3) {
                presenter.selectTab(splitScheme[2], true)
                if (splitScheme[2] != "-1") {
                    if (editorialFragment.isAdded) {
                        supportFragmentManager.apply {
                            // Display category list so that you can navigate back.
                            beginTransaction().detach(editorialFragment).commit()
                            findViewById<RecyclerView>(ViewIds.category_tree_list).show()
                            findViewById<RecyclerView>(ViewIds.category_tree_list).scrollToPosition(0)
                        }
                    }
                }
            }
        } else {
            // Any other verb, or fewer than two parts, falls through to the base handling.
            super.performAction(action)
        }
    }

    override fun selectTab(index: Int, track: Boolean) {
        // Tracking happens here only when track is false.
        if (!track) TrackingManager.trackView(this, false)
        tabAdapter.tabSelected(index)
        bannerAdapter.setSelectedBanner(index)
        baseBinding.baseToolbarTabsPill.smoothScrollToPosition(index)
    }


    companion object {
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        /**
         * Only the third argument is used as the id. With two or fewer arguments no extra is set,
         * so onCreate reads null and editorial stays off.
         */
        fun createIntent(context: Context, args: List<String>): Intent {
            return Intent(context, CategoryTreeActivity::class.java).apply {
                if (args.size > 2) putExtra(EXTRA_CATEGORY_ID, args[2])
            }
        }

        fun createEditorialIntent(context: Context): Intent {
            // onCreate enables editorial for "-1" only when the EditorialEnabledCategoryTree
            // setting is also true.
            return Intent(context, CategoryTreeActivity::class.java).putExtra(EXTRA_CATEGORY_ID, "-1")
        }

    }
}
