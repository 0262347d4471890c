/*
 * Shows paged user-generated content in a two-column staggered grid and opens a detail bottom
 * sheet when an item is tapped. onCreate inflates the layout, shows the loader and gets the view
 * model. It then connects the list to the lazily built adapter and passes load-state and list
 * updates to observer objects. The country key read at creation is checked again in each onResume,
 * and if it has changed, the data source behind the current paged list is invalidated.
 */
package com.ixnevia.android.usergeneratedcontent

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import app.ViewIds
import currency.select.CurrencyManager
import app.databinding.UserGeneratedContentActivityBinding
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.ugc.LoadStateObserver
import app.ugc.SpacingItemDecoration
import app.ugc.UgcAdapter
import app.ugc.UgcViewModel
import app.ugc.UserGeneratedContentObserver

class UserGeneratedContentActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>() {
    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var viewModel: UgcViewModel
    /**
     * Empty until onCreate copies the current country key, which onResume then compares against.
     */
    var countryKey: String = ""

    val adapter: UgcAdapter by lazy { UgcAdapter(::ugcItemSelected) }

    private fun ugcItemSelected(content: UserGeneratedContent) {
        // Any sheet already shown under the "UGC" tag is dismissed first, so a second tap replaces
        // it. Allowing state loss keeps the dismissal from failing after the activity's state has
        // been saved.
        val fragment: DialogFragment? =
                supportFragmentManager.findFragmentByTag("UGC") as? DialogFragment
        fragment?.dismissAllowingStateLoss()

        UserGeneratedContentBottomSheet.newInstance(content)
                .show(supportFragmentManager, "UGC")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(UserGeneratedContentActivityBinding.inflate(layoutInflater).root)
        showLoader(true)

        // The view model comes from a ViewModelProvider scoped to this activity, so it is retained
        // across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UgcViewModel::class.java)

        with(findViewById<RecyclerView>(ViewIds.user_generated_content_list)) {
            // Two vertical columns whose items may differ in height.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(SpacingItemDecoration())
            adapter = this@UserGeneratedContentActivity.adapter
        }

        viewModel.getInitialLoadState().observe(this, LoadStateObserver(this))
        viewModel.ugcList.observe(this, UserGeneratedContentObserver(this))
        countryKey = CurrencyManager.countryKey
    }

    override fun onResume() {
        super.onResume()
        // Reload the content when the country has changed since it was last loaded
        if (countryKey != CurrencyManager.countryKey) {
            // When no paged list has arrived yet, nothing is invalidated, but the key below is
            // still updated.
            val pagedList: PagedList<UserGeneratedContent>? = viewModel.ugcList.value
            pagedList?.dataSource?.invalidate()

            countryKey = CurrencyManager.countryKey
        }
    }

    override fun createPresenter(): MainScreenPresenterImpl<MainScreenView> {
        return MainScreenPresenterImpl()
    }
}
