/*
 * Runs the product-list refine screen. It builds a filter definition URL from the current currency
 * and the list id in its intent, then shows a RefineFragment. It answers that fragment's
 * FilterController calls from the shared FilterState singleton. Results go back through
 * FilterState rather than through the result intent, since every setResult call here carries no
 * data. Callers should start it with createIntent so the list id extra is present.
 */
package com.ixnevia.android.shop.plp.refine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyrolor.framework.nnfilters.filters.FilterFragment
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable
import com.ixnevia.android.shop.plp.model.ListProduct
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.cyrolor.framework.nnbase.extensions.show
import app.filter.listeners.FilterController
import app.plp.refine.BackStackListener
import app.plp.refine.ClearFiltersClickListener
import app.plp.refine.FilterState
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import currency.select.CurrencyManager

class RefineActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>(), FilterController {

    override fun createPresenter(): MainScreenPresenterImpl<MainScreenView> = MainScreenPresenterImpl()

    companion object {
        // @JvmField exposes the companion object itself as a static field named companion.
        @JvmField val companion = this
        // onCreate puts this list id into the filter URL, and a missing extra becomes an empty
        // string there.
        fun createIntent(context: Context, listId: String) = Intent(context, RefineActivity::class.java).also {
            it.putExtra("EXTRA_LIST_ID", listId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // appRestarted comes from RIActivity; when set, the screen closes with RESULT_CANCELED
        // before any views or fragments are set up.
        if (appRestarted) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Clear filters
        with(baseBinding.toolbarBinding.toolbarEndText) {
            text = "RefineClearButton".NNSettingsString()
            setOnClickListener(ClearFiltersClickListener(this@RefineActivity))
            show()
        }

        // Example: with currency code GBP and list id 123, every {CUR} in the configured URL
        // becomes GBP and every {CAT_ID} becomes 123.
        val filterUrl = "FilterDefinitionURL".NNSettingsUrl().replace("{CUR}", CurrencyManager.instance.currencyCode)
            .replace("{CAT_ID}", intent.getStringExtra("EXTRA_LIST_ID") ?: "")

        supportFragmentManager.apply {
            // Registered before the first commit so the initial transaction's back stack change
            // reaches it.
            val backStackListener = BackStackListener(this@RefineActivity)
            addOnBackStackChangedListener(backStackListener)
            // Only a fresh start adds the fragment, because after recreation the fragment manager
            // restores it and adding it again would stack a duplicate; onBackPressed finds it
            // later by its tag.
            if (savedInstanceState == null) {
                beginTransaction()
                    .replace(R.id.base_content, RefineFragment.newInstance(filterUrl), "FILTER_FRAGMENT")
                    .addToBackStack(null)
                    .commit()
            } else {
                // A restored back stack brings no back stack change, so the toolbar is set for its
                // top page here.
                backStackListener.onBackStackChanged()
            }
        }
    }

    override fun onBackPressed() {
        with(supportFragmentManager) {
            // One entry means the main filter page is showing, since onCreate put it on the back
            // stack; backing out there applies the current selection and returns RESULT_OK, while
            // deeper pages are popped one at a time.
            if (backStackEntryCount == 1) {
                val filterFragment: FilterFragment? = findFragmentByTag("FILTER_FRAGMENT") as? FilterFragment
                // If the fragment is missing or has no list manager, nothing is applied but the
                // result is still RESULT_OK.
                filterFragment?.filterListManager?.applyFilter()
                setResult(RESULT_OK)
                finish()
            } else {
                popBackStack()
            }
        }
    }

    /**
     * Stores shallow copies of the given list as both productList and filteredProductListBackup,
     * so later changes to the passed list do not reach FilterState; the cast is unchecked and does
     * not verify element types, and if productList is null nothing is stored but the screen still
     * finishes with RESULT_OK.
     */
    override fun applyFilters(filterableList: ArrayList<BaseFilterable>) {
        with(FilterState.instance) {
            productList?.apply {
                this.productList = filterableList.clone() as ArrayList<ListProduct>
            }
            productList?.apply {
                this.filteredProductListBackup = filterableList.clone() as ArrayList<ListProduct>
            }
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
     */
    override fun cancelFiltering() {
        finish()
    }

    /**
     * Clears the same map instance that getSelectedFilters hands out.
     */
    override fun resetSelectedFilters() {
        FilterState.instance.selectedFilters.clear()
    }

    /**
     * Returns null when FilterState holds no product list.
     */
    override fun getFilterableList(): List<BaseFilterable>? {
        return FilterState.instance.productList?.productList
    }

    /**
     * Reads productListBackup, which applyFilters does not write; applyFilters writes
     * filteredProductListBackup.
     */
    override fun getFilterableListBackUp(): List<BaseFilterable>? {
        return FilterState.instance.productList?.productListBackup
    }

    /**
     * Returns the live map rather than a copy, so edits made through it change FilterState
     * directly.
     */
    override fun getSelectedFilters(): LinkedHashMap<String, List<FilterSelected>> {
        return FilterState.instance.selectedFilters
    }
}
