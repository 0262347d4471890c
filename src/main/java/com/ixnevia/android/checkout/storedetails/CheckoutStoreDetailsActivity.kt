/*
 * Shows one collection store during checkout, with its name, address, phone, opening hours,
 * delivery estimates and a map. The activity is started with either a full store object or a store
 * id. onCreate hands whichever one it received to the presenter. The presenter then calls back the
 * view methods here to fill the screen. The loader shown at start is hidden only once the map
 * fragment is ready in loadMap.
 */
package com.ixnevia.android.checkout.storedetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.checkout.CheckoutActivity

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.showIf
import app.extensions.color
import app.extensions.regularFont
import app.net.request.ContentType
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsString
import app.CharsetHolder
import app.stores.MapFragmentInitializer
import app.stores.StoreMapController
import app.checkout.collectstore.CollectStorePresenter
import app.checkout.collectstore.CollectStoreView
import app.checkout.collectstore.DirectionsClickListener
import app.checkout.collectstore.MoveTouchListener
import app.checkout.collectstore.PhoneDialClickListener

class CheckoutStoreDetailsActivity : CheckoutActivity<CollectStoreView, CollectStorePresenter>(),
    CollectStoreView {
    /**
     * Assigned only inside the map-ready callback of loadMap, so it stays null until the map
     * fragment has been supplied.
     */
    private var mapController: StoreMapController<*>? = null

    companion object {
        private const val EXTRA_PICKUP_STORE = "EXTRA_PICKUP_STORE"
        private const val EXTRA_RI_STORE = "EXTRA_RI_STORE"
        /**
         * Each overload puts only one of the two extras, and onCreate looks for the store object
         * first and the id second.
         */
        fun createIntent(context: Context, store: CollectionStoresInfo): Intent {
            val intent = Intent(context, CheckoutStoreDetailsActivity::class.java)
            intent.putExtra(EXTRA_PICKUP_STORE, store)
            return intent
        }

        fun createIntent(context: Context, storeId: String): Intent {
            val intent = Intent(context, CheckoutStoreDetailsActivity::class.java)
            intent.putExtra(EXTRA_RI_STORE, storeId)
            return intent
        }
    }

    override fun onCreate() {
        setContentView(R.layout.activity_checkout_store_details)
        title = NNSettingsString("SelectedStoreTitle")
        // Only the loadMap callback hides this loader, so it stays visible until the presenter
        // asks for the map and the fragment is ready.
        showLoader(true, true)

        findViewById<FloatingActionButton>(ViewIds.checkout_store_details_directions).setOnClickListener(
            DirectionsClickListener(this)
        )

        val collectionStoreInfo: CollectionStoresInfo? =
            intent.getParcelableExtra(EXTRA_PICKUP_STORE)
        // A store object takes precedence over an id, and with neither extra the activity closes.
        // Because also returns its receiver, finish runs only when the id extra is null.
        if (collectionStoreInfo == null) {
            intent.getStringExtra(EXTRA_RI_STORE)?.also {
                presenter.loadCfsStoreDetails(it)
            } ?: finish()
        } else {
            presenter.setStoreInfo(collectionStoreInfo)
        }
    }

    override fun createPresenter(): CollectStorePresenter {
        return CollectStorePresenter()
    }

    override fun loadMap(latitude: Double, longitude: Double) {
        // The callback runs once the map fragment is supplied; the controller is built for the
        // single store point and drawn with update before the loader is hidden.
        MapFragmentInitializer(supportFragmentManager) { fragment ->
            mapController = StoreMapController.SingleLocationMap(this, fragment, latitude, longitude)
            mapController?.update()
            hideLoader()
        }
    }

    override fun launchDirections(latitude: Double, longitude: Double) {
        //Use Google Map
        val intent = Intent(Intent.ACTION_VIEW)
        // The {LATITUDE} and {LONGITUDE} placeholders in the configured URL are replaced with
        // empty strings, and only the store placeholders receive the store coordinates.
        intent.data = Uri.parse(
            SettingsAccessor.url("StoreDirectionsGoogleMap")
                .replace("{LATITUDE}", "")
                .replace("{LONGITUDE}", "")
                .replace("{STORE_LATITUDE}", latitude.toString())
                .replace("{STORE_LONGITUDE}", longitude.toString())
        )
        startActivity(intent)
    }

    override fun setStoreName(storeName: String?) {
        findViewById<TextView>(ViewIds.checkout_store_details_name).text = storeName
    }

    override fun setStoreAddress(storeAddress: String?) {
        findViewById<TextView>(ViewIds.checkout_store_details_address).text = storeAddress
    }

    override fun setStorePhone(storePhone: String?) {
        findViewById<TextView>(ViewIds.checkout_store_details_phone_number).text = storePhone
        // The call row is hidden for a null or empty number, but its click listener is still
        // attached with that same value.
        findViewById<RelativeLayout>(ViewIds.checkout_store_details_call).showIf {
            !storePhone.isNullOrEmpty()
        }
        findViewById<RelativeLayout>(ViewIds.checkout_store_details_call).setOnClickListener(
            PhoneDialClickListener(this, storePhone)
        )
    }

    override fun setOpeningTimes(storeOpeningHours: String?) {
        findViewById<WebView>(ViewIds.checkout_store_details_opening_hours).apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setOnTouchListener(MoveTouchListener.INSTANCE)
            // A null value loads an empty page, declared as HTML content in UTF-8.
            loadData(
                storeOpeningHours ?: "",
                ContentType.HTML.toString(),
                CharsetHolder.UTF_8
            )
        }
    }

    override fun addEstimate(estimateStr: String) {
        // Each call appends one more TextView, so estimates accumulate in the container in the
        // order they are added.
        findViewById<LinearLayout>(ViewIds.checkout_store_details_estimate_container)
            .addView(TextView(this).apply {
                text = estimateStr
                textSize = 16.0f
                setTextColor(context.color(R.color.nri_body_default_text_color))
                val padding = dpToPx(16)
                // Keeps the view's current left, top and right padding and sets only the bottom to
                // 16 dp converted to pixels, which spaces out stacked estimates.
                setPadding(paddingLeft, paddingTop, paddingRight, padding)
                regularFont()
            })
    }
}
