/*
 * Shows stores for in-store scanning and turns a scanned barcode into navigation to a product size
 * screen. onCreate inflates the layout, shows the loader, attaches the lazily built adapter and
 * passes the activity to StoreLocator.init. handleResponses, the StoresCallback method, fills the
 * nearest-store header and the list according to the locator result. Tapping a store's camera
 * action stores selectedStoreId and requests camera permission. The scan later arrives in
 * onActivityResult, which validates the barcode against that id, so selectedStoreId is the state
 * linking the list tap to the scan result.
 */
package com.ixnevia.android.instore

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.databinding.ActivityInstoreStoresBinding as InstoreStoresBinding
import app.extensions.vibrate
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.instore.BarcodeValidator
import app.instore.CameraPermissionCallback
import app.instore.StoreCameraClickListener
import app.instore.StoreDetailClickListener
import app.instore.StoreListAdapter
import e.j.a.a.permission.PermissionHelper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.stores.StoreLocator
import app.stores.StoresCallback
import app.tracking.TrackingManager
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.instore.model.BarcodeProductResponse
import com.ixnevia.android.instore.model.Item
import com.ixnevia.android.stores.model.Store

class InStoreStoreActivity : RIActivity<MainScreenView, MainScreenPresenter<in MainScreenView>>(), StoresCallback {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun createPresenter(): MainScreenPresenter<MainScreenView> = MainScreenPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(InstoreStoresBinding.inflate(layoutInflater).root)
        // The loader stays visible until handleResponses hides it on OK or NO_LOCATION; on
        // NO_STORES the activity finishes instead.
        showLoader(true)

        // Reading storesAdapter here builds the lazy adapter, so its click lambdas capture this
        // activity before any store data arrives.
        val storeView = findViewById<RecyclerView>(ViewIds.instore_stores_recycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = storesAdapter
        }

        // Called after the adapter is attached, so store results handed to handleResponses have a
        // list to fill.
        StoreLocator.init(this)
    }

    /**
     * The first lambda opens a store through a GOTO_STORE deep-link action built from the id. The
     * second starts the camera scan flow for that store.
     */
    val storesAdapter: StoreListAdapter by lazy {
        StoreListAdapter(
                { storeId -> performAction(DeepLinkHandler.buildAction("GOTO_STORE", storeId)) },
                { storeId ->
                    selectedStoreId = storeId
                    // The id is saved before asking for permission because onActivityResult reads
                    // selectedStoreId, not any value passed along with the scan.
                    PermissionHelper.INSTANCE.requestPermission(
                            Manifest.permission.CAMERA,
                            CameraPermissionCallback(this)
                    )
                }
        )
    }

    @JvmField var selectedStoreId = ""

    override fun handleResponses(result: StoreLocator.Result) {
        when (result) {
            StoreLocator.Result.OK -> {
                // The int setting limits how many local stores are requested, and the first entry
                // returned fills the nearest-store header.
                val localStores: List<Store> = StoreLocator.getLocalStores(NNSettingsInt("InStoreScannerNumberOfLocalStores"))
                val closestStore: Store = localStores.first()
                val infoIcon = findViewById<ImageView>(ViewIds.instore_info_icon)

                show(infoIcon)
                findViewById<TextView>(ViewIds.item_instore_store_name).text = closestStore.name
                // A distance of exactly 0.0 shows the NotApplicableText setting; any other value,
                // for example 350.0, shows distanceFormatted().
                if (closestStore.distanceInMetres != 0.0) {
                    findViewById<TextView>(ViewIds.item_instore_store_distance).text = closestStore.distanceFormatted()
                } else {
                    findViewById<TextView>(ViewIds.item_instore_store_distance).text = NNSettingsString("NotApplicableText")
                }

                // Both header listeners receive the same closest store, and that store also stays
                // in the full list given to the adapter.
                findViewById<View>(ViewIds.instore_nearest_layout).setOnClickListener(StoreCameraClickListener(this, closestStore))
                infoIcon.setOnClickListener(StoreDetailClickListener(this, closestStore))
                storesAdapter.setItems(localStores)
                hideLoader()
            }
            // With no location, the nearest-store header is hidden and every store in
            // StoreLocator.stores is listed without local filtering.
            StoreLocator.Result.NO_LOCATION -> {
                val storeNoDistanceLayout = findViewById<RelativeLayout>(ViewIds.instore_closest_store_layout)
                gone(storeNoDistanceLayout)

                val stores: List<Store> = StoreLocator.stores
                storesAdapter.setItems(stores)
                hideLoader()
            }
            // Shows the no-stores warning and closes the screen; the loader is not hidden because
            // the activity ends.
            StoreLocator.Result.NO_STORES -> {
                val errorMessage = SettingsAccessor.string("ClickAndCollectNoStoresWarning")
                toast(errorMessage)
                finish()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code used by the barcode scanner
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // Only results carrying the scanner's request code reach this point; other request
            // codes fall through with no effect.
            val parseActivityResult: IntentResult? = IntentIntegrator.parseActivityResult(resultCode, data)
            if (parseActivityResult != null) {
                val barcode = parseActivityResult.contents
                // A cancelled or empty scan returns before vibration, tracking or the loader.
                if (barcode.isNullOrEmpty())
                    return
                if (NNSettingsBool("BarcodeScanVibrateEnabled")) {
                    vibrate()
                }
                TrackingManager.trackValueForKey("used_scan", true)

                // The loader stays up until one of the two callbacks below hides it.
                showLoader()

                // The lambda in parentheses handles a returned response; the trailing lambda
                // handles a failed request.
                BarcodeValidator.validateResults(
                        barcode,
                        selectedStoreId,
                        { response: BarcodeProductResponse ->
                            hideLoader()

                            // With neither a requested item nor alternatives, an error toast
                            // appears and the manual-scan screen opens for the same store.
                            if (response.requestedItem == null && response.alternatives.isEmpty()) {
                                toast(SettingsAccessor.string("InstoreProductDetailsError"))
                                performAction(DeepLinkHandler.buildAction("GOTO_MANUAL_SCAN", selectedStoreId))
                            } else {
                                // The requested item takes priority. For example, with
                                // requestedItem null and alternatives [A, B], the size screen
                                // opens for A.
                                val item = (if (response.requestedItem != null) response.requestedItem else response.alternatives.first()) as Item

                                performAction(
                                        DeepLinkHandler.buildAction(
                                                "GOTO_INSTORE_SIZE",
                                                item.webProductId.toString(),
                                                selectedStoreId
                                        )
                                )
                            }
                        }
                ) {
                    // On failure, a no-connection message is shown, then the same manual-scan
                    // fallback runs for the selected store.
                    hideLoader()
                    toast(SettingsAccessor.string("InstoreProductDetailsNoConnectionError"))
                    performAction(DeepLinkHandler.buildAction("GOTO_MANUAL_SCAN", selectedStoreId))
                }
            }
        }
    }
}
