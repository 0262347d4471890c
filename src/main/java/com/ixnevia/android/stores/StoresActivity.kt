/*
 * Shows the store locator as tabs backed by a ViewPager and a StoresPagerAdapter. onCreate
 * connects the pager to the toolbar tabs and asks StoreLocator for stores. The result arrives in
 * handleResponses, which refreshes the adapter and shows warnings. Changing page rebuilds the
 * options menu, so the refresh action appears only on the second tab and triggers the adapter
 * refresh again.
 */
package com.ixnevia.android.stores

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.toast
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.settings.SettingsAccessor
import app.stores.StoreLocator
import app.stores.StoresCallback
import com.ixnevia.android.stores.adapter.StoresPagerAdapter
import app.tracking.TrackingManager
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import timber.log.Timber
import java.util.Locale

/**
 * Represents the store locator activity.
 */
class StoresActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>(),
    StoresCallback {


    override fun createPresenter(): MainScreenPresenter<MainScreenView> {
        return MainScreenPresenterImpl()
    }

    override fun getSubstitutions(): Map<String, Any> {
        // Supplies {TAB} as the current page title in lowercase. With no adapter, the safe call
        // yields null and toString turns it into the text "null".
        val page = pagerAdapter?.getPageTitle((findViewById(ViewIds.stores_pager) as ViewPager).currentItem).toString().lowercase(Locale.ROOT)
        return super.getSubstitutions() + mapOf("{TAB}" to page)
    }

    /**
     * A [StoresPagerAdapter] to manage the fragments.
     */
    var pagerAdapter: StoresPagerAdapter? = null

    /**
     * Called when the [StoresActivity] is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stores)

        Timber.i("Viewed stores")

        // Keep up to 2 pages on each side of the current one.
        (findViewById(ViewIds.stores_pager) as ViewPager).offscreenPageLimit = 2

        // Show the tab layout.
        (baseBinding.baseToolbarTabs).show()
        
        // The adapter is set before setupWithViewPager so the tabs can take their titles from it.
        pagerAdapter = StoresPagerAdapter(supportFragmentManager)
        (findViewById(ViewIds.stores_pager) as ViewPager).adapter = pagerAdapter
        (findViewById(ViewIds.stores_pager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                // NOP.
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // NOP.
            }

            /**
             * Rebuild the options menu and track the view of the new page.
             */
            override fun onPageSelected(position: Int) {
                // invalidateOptionsMenu makes onCreateOptionsMenu run again, which adds or drops
                // the refresh item for the new page.
                invalidateOptionsMenu()
                TrackingManager.trackView(this@StoresActivity, false)
            }
        })
        (baseBinding.baseToolbarTabs).setupWithViewPager(findViewById(ViewIds.stores_pager) as ViewPager)
        
        // Request the stores; the outcome arrives in handleResponses.
        StoreLocator.init(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only show the refresh menu on the second page.
        if((findViewById(ViewIds.stores_pager) as ViewPager).currentItem == 1) {
            menuInflater.inflate(R.menu.refresh, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_refresh) {
            toast(SettingsAccessor.string("StoresRefreshLocation"))
            // Refresh shows a message and then calls notifyDataSetChanged on the adapter. The
            // super call below still runs for every item, refresh included.
            pagerAdapter?.notifyDataSetChanged()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Callback method to display stores to the adapter.
     *
     * @param result the outcome of the request for locating stores.
     */
    override fun handleResponses(result: StoreLocator.Result) {
        // Results that arrive after the activity has started finishing are dropped, so no toast or
        // adapter update reaches a closing screen.
        if (isFinishing) {
            return
        }
        // NO_STORES only shows a warning. Any other result refreshes the pages, and NO_LOCATION
        // also shows a long location-denied message after the refresh.
        if (result == StoreLocator.Result.NO_STORES) {
            toast(SettingsAccessor.string("ClickAndCollectNoStoresWarning"))
        } else {
            pagerAdapter?.notifyDataSetChanged()

            if (result == StoreLocator.Result.NO_LOCATION) {
                toast(SettingsAccessor.string("LocationDeniedAlertMessage"), Toast.LENGTH_LONG)
            }
        }
    }
}
