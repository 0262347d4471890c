/*
 * Lets the user choose a store to collect a checkout order from. `onCreate` shows a loader and
 * passes the activity to `StoreLocator.init` as the `StoresCallback`, and `handleResponses` uses
 * the result to fill a two-tab pager. Typed searches are sent through `SearchSubmitListener` and
 * shown by `showSearchResults` in a separate list, which hides the tabs and toolbar. Back
 * navigation and clearing the search text bring the main layout back. The options menu is rebuilt
 * after each such switch, so the refresh action only appears while the main layout is visible.
 */
package com.ixnevia.android.checkout.garrilin

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.cyrolor.framework.nnviews.layout.WrapContentViewPager
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.checkout.storedetails.CheckoutStoreDetailsActivity
import com.ixnevia.android.stores.model.Store

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.garrilin.GarriLinPresenter
import com.ixnevia.android.checkout.garrilin.GarriLinContract.View as GarriLinView
import app.garrilin.SearchSubmitListener
import app.garrilin.SummaryCollapseTouchListener
import app.extensions.afterTextChanged
import app.extensions.attachFontListener
import app.extensions.snackbar
import app.stores.StoreLocator
import app.stores.StoresCallback
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.toast
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber

class GarriLinActivity : CheckoutActivity<GarriLinView, GarriLinPresenter>(),
    GarriLinView, StoresCallback {

    public override fun createPresenter(): GarriLinPresenter = GarriLinPresenter()

    /**
     * The first callback opens store info through the presenter, and the second goes straight to
     * collection details; `searchAdapter` wires the same two actions for search rows.
     */
    private val storesAdapter: GarriLinPagerAdapter by lazy {
        GarriLinPagerAdapter({ store ->
            presenter.storeInfoSelected(store)
        }, { goToPickupCollectionDetails(it) })
    }

    private val searchAdapter: GarriLinAdapter by lazy {
        GarriLinAdapter(
                { presenter.storeInfoSelected(it) },
                { goToPickupCollectionDetails(it) })
    }

    /**
     * `isRiStoreCollection` is true because the user reached collection details from a store list and
     * may want to pick another store.
     */
    fun goToPickupCollectionDetails(store: Store) {
        startActivity(CollectionDetailsActivity.createIntent(this, store.storeId, isRiStoreCollection = true))
    }

    override fun continueToShippingMethods() = startActivity(Intent(this, ShippingMethodActivity::class.java))

    override fun goToStoreInfo(store: Store) {
        startActivity(CheckoutStoreDetailsActivity.createIntent(this, store.storeId))
    }

    internal fun getStoresAdapter(): GarriLinPagerAdapter {
        return storesAdapter
    }

    /**
     * Each branch chooses what the pager shows; every outcome except failure ends by hiding the
     * loader and refreshing the sticky basket summary.
     */
    public override fun handleResponses(result: StoreLocator.Result) {
        when (result) {
            // `finish()` followed by `return` closes the screen and skips the shared `hideLoader`
            // and summary steps below.
            StoreLocator.Result.NO_STORES -> {
                toast(NNSettingsString("DefaultApiErrorMessage"))
                Timber.e(Throwable("Failed to load stores"), "Couldn't load stores in CFS")
                finish()
                return
            }
            // Without location there is no distance-sorted list, so the first page gets an empty
            // list and tab index 1 (the second page, holding the full store list) is selected for
            // the user.
            StoreLocator.Result.NO_LOCATION -> {
                snackbar(NNSettingsString("ClickAndCollectNoLocationWarning"))
                getStoresAdapter().setStores(listOf(), StoreLocator.instance.cfsStoreList)
                findViewById<TabLayout>(R.id.cfs_tabs).getTabAt(1)?.select()
            }
            else -> { // Success
                getStoresAdapter().setStores(
                        StoreLocator.instance.cfsSortedStoreList,
                        StoreLocator.instance.cfsStoreList)
            }
        }
        hideLoader()
        setStickySummary(CheckoutSession.data.checkoutBasket)
    }

    override fun onBackPressed() {
        // Back presses are swallowed while either spinner is visible, so the screen cannot be left
        // mid-load.
        if (findViewById<FrameLayout>(R.id.base_content_spinner).visibility == View.VISIBLE
            || findViewById<FrameLayout>(R.id.base_full_spinner).visibility == View.VISIBLE) {
            return
        }
        // When search results are showing, the first back press only returns to the tabbed view
        // and restores its tabs and toolbar.
        if (findViewById<RecyclerView>(R.id.cfs_search_results).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.cfs_search_results).gone()
            findViewById<LinearLayout>(R.id.cfs_main_layout).show()
            findViewById<TabLayout>(R.id.cfs_tabs).show()
            findViewById<LinearLayout>(R.id.cfs_toolbar_layout).show()
            // Rebuilds the menu so `onCreateOptionsMenu` re-checks main layout visibility and can
            // add the refresh action again.
            invalidateOptionsMenu()
            return
        }
        super.onBackPressed()
    }

    public override fun onCreate() {
        setContentView(R.layout.activity_collect_from_store)

        title = NNSettingsString("NavClickAndCollectTitle")

        findViewById<EditText>(R.id.search_view).hint = NNSettingsString("ClickAndCollectSearchPlaceholder")

        // The loader stays up until `handleResponses` hides it, or until the activity finishes on
        // failure.
        showLoader(true, true)

        findViewById<TabLayout>(R.id.cfs_tabs).attachFontListener()
        // The adapter is set before `setupWithViewPager` so the tabs are built from the adapter's
        // pages.
        findViewById<WrapContentViewPager>(R.id.cfs_pager).adapter = getStoresAdapter()
        findViewById<TabLayout>(R.id.cfs_tabs)
                .setupWithViewPager(findViewById<WrapContentViewPager>(R.id.cfs_pager))

        findViewById<RecyclerView>(R.id.cfs_search_results).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = searchAdapter
        }

        findViewById<EditText>(R.id.search_view).run {
            setOnEditorActionListener(SearchSubmitListener(this@GarriLinActivity))

            // Clearing the search text hides the results list and shows the main layout again.
            afterTextChanged { text ->
                if (text.isEmpty()) {
                    with(this@GarriLinActivity.findViewById<RecyclerView>(R.id.cfs_search_results)) {

                        gone()
                        this@GarriLinActivity.findViewById<LinearLayout>(R.id.cfs_main_layout).show()
                        this@GarriLinActivity.findViewById<TabLayout>(R.id.cfs_tabs).show()
                        this@GarriLinActivity.findViewById<LinearLayout>(R.id.cfs_toolbar_layout).show()

                        invalidateOptionsMenu()
                    }
                }
            }
        }

        findViewById<View>(R.id.cfs_overlay).setOnTouchListener(SummaryCollapseTouchListener(this))

        // Starts the store load; the outcome arrives in `handleResponses`.
        StoreLocator.instance.init(this)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The refresh item is inflated only while the main layout is visible, so the menu depends
        // on which view is currently shown.
        if (findViewById<LinearLayout>(R.id.cfs_main_layout)?.visibility == View.VISIBLE) {
            menuInflater.inflate(R.menu.refresh, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh drops focus and the keyboard, tells the user the location is being refreshed,
        // and reruns the same `StoreLocator` load as `onCreate`.
        if (item.itemId == R.id.action_refresh) {
            findViewById<EditText>(R.id.search_view).clearFocus()
            dismissKeyboard()
            snackbar(SettingsAccessor.string("StoresRefreshLocation"))
            StoreLocator.instance.init(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fills the search list and hides the tabs and toolbar; `onBackPressed` or clearing the text
     * undoes this.
     */
    public override fun showSearchResults(stores: List<Store>) {

        searchAdapter.setStores(stores)
        findViewById<RecyclerView>(R.id.cfs_search_results).show()
        findViewById<LinearLayout>(R.id.cfs_main_layout).gone()
        findViewById<TabLayout>(R.id.cfs_tabs).gone()
        findViewById<LinearLayout>(R.id.cfs_toolbar_layout).gone()

        invalidateOptionsMenu()
    }
}
