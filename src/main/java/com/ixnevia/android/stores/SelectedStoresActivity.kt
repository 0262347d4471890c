/*
 * Shows one store's name, address, phone, opening hours and map, with tap actions for calling and
 * directions. onCreate looks up the intent's store id in StoreLocator's store list. If there is no
 * match, it asks StoreLocator to load stores, and handleResponses either repeats the lookup or
 * closes the screen. init fills the views, and the map controller is created only once the map
 * fragment is ready; after that, update refreshes it.
 */
package com.ixnevia.android.stores

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import app.CharsetHolder
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.net.request.ContentType
import app.stores.DirectionsClickListener
import app.stores.MapFragmentInitializer
import app.stores.MoveActionTouchListener
import app.stores.PhoneClickListener
import app.stores.StoreLocator
import app.stores.StoreMapController
import app.stores.StoresCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.stores.model.Store
import timber.log.Timber
import java.util.Locale

/**
 * Represents the activity to display information about a selected store.
 */
class SelectedStoresActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>(),
    StoresCallback {


    override fun createPresenter(): MainScreenPresenter<MainScreenView> {
        return MainScreenPresenterImpl()
    }

    override fun getSubstitutions(): Map<String, Any> {
        // Supplies the {STORE} placeholder from the name text view, lowercased with Locale.ROOT so
        // the value does not change with the device language. It holds whatever the view shows at
        // the time of the call.
        val storeName = (findViewById(ViewIds.selected_store_name_text) as TextView).text.toString().lowercase(Locale.ROOT)
        return super.getSubstitutions() + mapOf("{STORE}" to storeName)
    }
    /**
     * The controller of the map showing the store.
     */
    var mapController: StoreMapController<*>? = null

    /**
     * Callback method to display stores.
     *
     * @param result the outcome of the request for locating stores.
     */
    override fun handleResponses(result: StoreLocator.Result) {
        // Branches on declaration position: the first two Result constants mean the store list can
        // be used, so the lookup by the intent's store id runs again. Every other constant closes
        // the screen.
        when (result.ordinal) {
            0, 1 -> {
                val store = StoreLocator.stores.firstOrNull {
                    it.storeId == intent.getStringExtra("EXTRA_STORE_ID")
                }
                // A store id that is still missing from the list also closes the screen instead of
                // leaving the views empty.
                if (store == null) {
                    finish()
                } else {
                    init(store)
                }
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * Initializes the store display screen.
     *
     * @param store the [Store] to be displayed on the screen.
     */
    fun init(store: Store) {

        Timber.i("Viewed store, storeId = [${store.storeId}]")
        
        // The controller is built inside the fragment-ready callback because it needs the map
        // fragment. Until then mapController is null and update does nothing.
        MapFragmentInitializer(supportFragmentManager) { mapFragment ->
            mapController = StoreMapController.SingleLocationMap(this@SelectedStoresActivity, mapFragment, store.lat, store.lng)
            update()
        }

        // A null or blank phone hides the phone row and its divider, so the PhoneClickListener
        // attached below sits on a hidden view.
        if (store.phone.isNullOrBlank()) {
            (findViewById(ViewIds.selected_stores_phone_layout) as RelativeLayout).gone()
            (findViewById(ViewIds.selected_stores_divider_view) as View).gone()
        } else {
            (findViewById(ViewIds.selected_stores_phone_layout) as RelativeLayout).show()
            (findViewById(ViewIds.selected_stores_phone_number_text) as TextView).text = store.phone
        }

        val address = "${store.address} ${store.postcode}"
        (findViewById(ViewIds.selected_store_name_text) as TextView).text = store.name
        (findViewById(ViewIds.selected_store_address_text) as TextView).text = address

        // Add the click listener for phone.
        (findViewById(ViewIds.selected_stores_phone_number_text) as TextView).setOnClickListener(
            PhoneClickListener(this, store))
        
        // Add the click listener for the floating action button.
        (findViewById(ViewIds.selected_stores_direction_FAB) as FloatingActionButton).setOnClickListener(
            DirectionsClickListener(this, store))

        // Populate opening hours.
        with(findViewById(ViewIds.selected_store_details_opening_hours) as  WebView) {
            // The opening hours are HTML, shown without scrollbars in a single column, and
            // MoveActionTouchListener handles touches. Null hours load an empty document as UTF-8.
            this.isHorizontalScrollBarEnabled = false
            this.isVerticalScrollBarEnabled = false
            this.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            this.setOnTouchListener(MoveActionTouchListener.instance)
            this.loadData(store.openingHours ?: "", ContentType.HTML.toString(), CharsetHolder.UTF_8)
        }
    }

    /**
     * Called when the [SelectedStoresActivity] is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_stores)

        val storeId = intent.getStringExtra("EXTRA_STORE_ID")
        val store = StoreLocator.stores.firstOrNull {
            it.storeId == storeId
        }
        // Without a matching store in the list, the views stay unfilled until StoreLocator reports
        // back through handleResponses.
        if (store == null) {
            StoreLocator.init(this)
        } else {
            init(store)
        }
    }

    /**
     * Updates the map, if it has been set up.
     */
    fun update() {
        mapController?.update()
    }

    /**
     * Create the [Intent] to navigate to this class.
     */
    companion object {

        /**
         * Creates the requested intent.
         *
         * @param context the context to be used to construct the [Intent].
         * @param args the path for this navigation; its third element is the store id.
         *  If it has fewer than three elements, no [Intent] is created.
         */
        fun createIntent(context: Context?, args: List<String>): Intent? {
            // The store id is the third path element, so at least three elements are needed. For
            // example, ["stores", "store", "42"] gives the extra "42", while a two-element path
            // returns null.
            return if (args.size <= 2) {
                null
            } else {
                Intent(context, SelectedStoresActivity::class.java).putExtra("EXTRA_STORE_ID", args[2])
            }

        }
    }
}
