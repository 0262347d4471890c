/*
 * Drives the pickup-store search screen as the view half of a presenter pair. onCreate builds the
 * search field, country picker, overlay and results list, and wires each to listeners, then hands
 * control to the presenter with init. The presenter calls back through the view methods to set the
 * country, show stores, or open store or collection details. Two fields hold shared state:
 * currentCountryName decides when old results are cleared, and resultsPending makes the next read
 * of additionalParams report the results screen name.
 */
package com.ixnevia.android.checkout.pickup.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.pickup.store.CollectionStoreAdapter
import app.pickup.store.CountrySelectorDialog
import app.pickup.store.PickupPresenter
import app.pickup.store.PickupView
import app.pickup.store.SearchCountryClickListener
import app.pickup.store.SearchEditorActionListener
import app.pickup.store.SearchTouchListener
import app.extensions.color
import app.tracking.TrackingManager
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.CollectionPointInfo
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.checkout.storedetails.CheckoutStoreDetailsActivity
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber

class PickupSearchActivity : CheckoutActivity<PickupView, PickupPresenter>(), PickupView {

    // Set when results are shown so the next tracked view reports the results screen name
    var resultsPending = false

    /**
     * Created lazily on first use in onCreate; the two callbacks send a chosen store or an info
     * tap to the presenter.
     */
    private val adapter by lazy {
        CollectionStoreAdapter({ presenter.storeSelected(it) }, { presenter.storeInfoSelected(it) })
    }

    /**
     * Starts empty, so the first setSelectedCountry call always counts as a change and clears the
     * list.
     */
    var currentCountryName: String = ""

    /**
     * One-shot: the first read after results are shown returns the results screen name, and every
     * later read falls back to the parent's parameters.
     */
    override val additionalParams: Map<String, String> get() {
        if (resultsPending) {
            // Reset before returning so only one tracked view gets the results name.
            resultsPending = false
            return mapOf(Pair("screen_name", NNSettingsString("FirebaseAnalyticsFindAStoreScreenNameResults")))
        }
        return super.additionalParams
    }

    override fun onCreate() {
        setContentView(R.layout.activity_pickup_search)

        setTitle(NNSettingsString("ConvenienceStoreFinderTitle"))

        findViewById<TextView>(ViewIds.pickup_header).text = NNSettingsString("ConvenienceStoreCountryTitle")

        with(findViewById<EditText>(ViewIds.search_view)) {
            hint = NNSettingsString("LocalShopSearchPlaceholder")
            setOnEditorActionListener(SearchEditorActionListener(this@PickupSearchActivity))
        }

        findViewById<View>(ViewIds.pickup_fake_spinner)
            .setOnClickListener(SearchCountryClickListener(this))

        with(findViewById<RecyclerView>(ViewIds.pickup_search_results)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = this@PickupSearchActivity.adapter
        }

        findViewById<View>(ViewIds.pickup_overlay)
            .setOnTouchListener(SearchTouchListener(this))

        // Called last so that every view the presenter's callbacks look up already exists.
        presenter.init()
    }

    override fun setSelectedCountry(name: String) {
        findViewById<TextView>(ViewIds.fake_spinner_value).apply {
            text = name
            setTextColor(this.context.color(R.color.nri_body_default_text_color))
        }
        // Results are cleared only on a real change, e.g. "A" then "A" keeps the list, while "A"
        // then "B" empties it.
        if (currentCountryName != name) {
            adapter.clearItems()
        }
        currentCountryName = name
    }

    override fun showCollectionDetails(store: CollectionPointInfo, country: String?) {
        Timber.i("Selected pickup store, storeId = [${store.storePickUpPointId}]")
        startActivity(
                CollectionDetailsActivity.createIntent(this, store.id, country, store.type, false)
            )
    }

    override fun showCountrySelector(countries: PickupProviderCountries, selectedCountry: PickupProviderCountry?) {
        CountrySelectorDialog(this, countries, selectedCountry) { country, dialogInterface ->
            presenter.countrySelected(country)
            // Set after the presenter is told; a later setSelectedCountry with this same display
            // name then sees no change and keeps the list.
            currentCountryName = country.displayName
            dialogInterface.dismiss()
        }.show()
    }

    override fun showPickupStores(items: List<CollectionStoreInformation>) {
        adapter.setItems(items)
        // Moves back to the first row so a new result set is not shown at the old scroll offset.
        findViewById<RecyclerView>(ViewIds.pickup_search_results).scrollToPosition(DEFAULT_INDEX)

        // The flag is set before trackView so that the next read of additionalParams returns the
        // results screen name.
        resultsPending = true
        TrackingManager.trackView(this, false)
    }

    override fun showStoreInfo(storeInfo: CollectionStoresInfo) {
        Timber.i("Show pickup store info, storeId = [${storeInfo.id}]")
        startActivity(CheckoutStoreDetailsActivity.createIntent(this, storeInfo))
    }

    override fun createPresenter(): PickupPresenter = PickupPresenter()

    companion object {
        // Adapter position of the first row, used to scroll to the top.
        const val DEFAULT_INDEX = 0
    }
}
