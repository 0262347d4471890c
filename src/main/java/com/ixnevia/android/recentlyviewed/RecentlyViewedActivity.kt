/*
 * Lists recently viewed products and reports which of them the user has seen. Each resume reads
 * the latest entries from the local database. downloadProductDetails turns a non-empty list into
 * one GetRecentItems request, and showEmptyState replaces the list with a message. When scrolling
 * stops or refresh is called, the visible rows become product impressions, and impressionIds keeps
 * each id from being reported twice by this activity instance.
 */
package com.ixnevia.android.recentlyviewed

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ApiRequest
import app.ViewIds
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.recentlyviewed.ItemsLoadedCallback
import app.recentlyviewed.RecentlyViewedErrorCallback
import app.recentlyviewed.RecentlyViewedResponseCallback
import app.recentlyviewed.RecentlyViewedAdapter
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.RecentlyViewedItem
import com.ixnevia.android.shop.plp.model.ProductList
import com.ixnevia.android.tracking.model.ProductImpression
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import timber.log.Timber

class RecentlyViewedActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>() {
    /**
     * A tapped item is turned into a GOTO_PRODUCT deep-link action and performed.
     */
    val adapter = RecentlyViewedAdapter {
        performAction(DeepLinkHandler.buildAction("GOTO_PRODUCT", it))
    }
    /**
     * Ids already sent to tracking; it is never cleared, so it lasts as long as the activity
     * instance.
     */
    private var impressionIds = mutableSetOf<String>()

    override fun createPresenter(): MainScreenPresenter<MainScreenView> = MainScreenPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recently_viewed)
        Timber.i("Viewed recently viewed")

        findViewById<RecyclerView>(ViewIds.recent_recycler).apply {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@RecentlyViewedActivity.adapter

            // Tracking runs only once scrolling settles, not while the list is moving.
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackVisibleImpressions()
                    }
                }
            })
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so entries added while the activity was hidden are picked up.
        RIDatabase.getLatestRecentlyViewed(ItemsLoadedCallback(this))
    }

    internal fun downloadProductDetails(items: ArrayList<RecentlyViewedItem>) {
        // An empty list sends no request and shows no loader.
        if (items.isNotEmpty()) {
            val productIds = items.map { it.productId }
            showLoader()
            ApiRequest.init(ProductList::class.java)
                .apiKey("GetRecentItems")
                .replacement("{DATA}", JsonMapper.string(productIds))
                .listener(RecentlyViewedResponseCallback(this))
                .errorListener(RecentlyViewedErrorCallback(this))
                .go()
        }
    }

    internal fun showEmptyState() {
        show(findViewById<TextView>(ViewIds.recent_empty_text))

        findViewById<TextView>(ViewIds.recent_empty_text).text = NNSettingsString("NoRecentItemsMessage")


        // The toolbar end text is removed along with the list while the empty message shows.
        gone(baseBinding.toolbarBinding.toolbarEndText)
        hide(findViewById<RecyclerView>(ViewIds.recent_recycler))
    }

    /**
     * Re-reads the visible rows and reports only ones not yet sent; it loads no data.
     */
    fun refresh() = trackVisibleImpressions()

    private fun trackVisibleImpressions() {
        val firstVisibleItem = (findViewById<RecyclerView>(ViewIds.recent_recycler).layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()

        val lastVisibleItem = (findViewById<RecyclerView>(ViewIds.recent_recycler).layoutManager as LinearLayoutManager)
            .findLastVisibleItemPosition()

        // The range is inclusive: with first 3 and last 5, rows 3, 4 and 5 become impressions at
        // positions 3, 4 and 5, because each index is offset by the first position. With nothing
        // laid out, both calls return NO_POSITION (-1), giving -1..-1.
        val products = adapter.getItems(firstVisibleItem..lastVisibleItem)
        val impressions = products.mapIndexed { index, product ->
            ProductImpression(product, firstVisibleItem + index)

        }.filter {
            !impressionIds.contains(it.id)

        }
        // Recording the new ids here is what keeps the next pass from reporting them again.
        impressionIds.addAll(impressions.map { it.id })
        if (impressions.isNotEmpty()) {
            // Each department parameter key is sent with a null value.
            TrackingManager.trackImpression(
                impressions, TrackingSource.RECENT, bundleOf("screen_name" to NNSettingsString(
                        "FirebaseAnalyticsScreenNameRecentlyViewed"), "pageType" to NNSettingsString(
                        "FirebaseAnalyticsScreenNameCategory"),
                        NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment1") to null,
                        NNSettingsString(
                        "FirebaseAnalyticsParamKeySiteDepartment2") to null,
                        NNSettingsString(
                        "FirebaseAnalyticsParamKeySiteDepartment3") to null)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
