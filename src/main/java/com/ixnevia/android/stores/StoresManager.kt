/*
 * Loads the store list from a remote URL, or from a copy on disk if the request fails, orders it
 * by distance from the user and reports one StoresState to the listener given to init. Either
 * response path fills stores, gets a location if none is held by asking for fine location
 * permission, then sorts into sortedStores. The lists and location live in this singleton, and the
 * filtered getters read whatever the last load left.
 */
package com.ixnevia.android.stores

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.permissions.PermissionCallback
import com.cyrolor.framework.nnbase.permissions.PermissionHelper
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.stores.model.Store
import com.ixnevia.android.stores.model.StoreList
import com.ixnevia.android.utils.NNSettingsInt
import java.io.File
import timber.log.Timber

object StoresManager : Listener<StoreList>, ErrorListener {


    var stores: ArrayList<Store> = arrayListOf()

    var sortedStores: ArrayList<Store> = arrayListOf()

    /**
     * Kept across loads, so later loads sort at once without asking for permission again.
     */
    var usersLocation: Location? = null

    enum class StoresState {
        OK, NO_LOCATION, NO_STORES
    }

    private var storesInterface: StoresInterface? = null

    /**
     * Clearing the reference gives each init call at most one result; a later notify before the
     * next init reaches no one.
     */
    private fun notifyListener(storeResultState: StoresState) {
        storesInterface?.handleResponses(storeResultState)
        storesInterface = null
    }

    private fun sortStoresByDistance() {

        usersLocation?.let { currentLocation ->
            val location = Location("location")
            // One Location is reused and reset to each store's coordinates; distanceTo gives
            // metres, stored on the store itself.
            stores.forEach {
                location.latitude = it.lat.toDouble()
                location.longitude = it.lng.toDouble()
                it.distanceInMetres = currentLocation.distanceTo(location)
            }

            sortedStores.clear()
            // sortedBy is stable, so equal distances keep received order; distances 1200, 300, 800
            // come out as 300, 800, 1200.
            sortedStores.addAll(stores.sortedBy { it.distanceInMetres })

            notifyListener(StoresState.OK)
        } ?: run {
            sortedStores.clear()
            notifyListener(StoresState.NO_LOCATION)
        }

    }

    /**
     * Nearest stores with cfs set, capped by the NumberOfLocalClickAndCollectStoresToDisplay
     * setting; a cap of 3 with 5 matches gives the nearest 3, with 2 matches both.
     */
    val cfsSortedStoreList: List<Store>
        get() {

            val filteredStores = arrayListOf<Store>()
            for (store in sortedStores) {
                if (store.cfs)
                    filteredStores.add(store)
            }
            return filteredStores.subList(
                0,
                Math.min(
                    NNSettingsInt("NumberOfLocalClickAndCollectStoresToDisplay"),
                    filteredStores.size
                )
            )
        }

    /**
     * Same filter over stores, in received order, with no cap.
     */
    val cfsStoreList: List<Store>
        get() {

            val filteredStores = arrayListOf<Store>()
            for (store in stores) {
                if (store.cfs)
                    filteredStores.add(store)
            }
            return filteredStores
        }

    /**
     * Returns a view over sortedStores, not a copy; limit 5 with 3 sorted stores gives all 3, and
     * a negative limit throws.
     */
    fun getLocalStores(limit: Int): List<Store> {
        return sortedStores.subList(
            0,
            Math.min(
                sortedStores.size,
                limit
            )
        )
    }

    /**
     * The listener is stored before the request starts so whichever callback the request triggers
     * can reach it.
     */
    fun init(storesInterface: StoresInterface) {
        this.storesInterface = storesInterface
        NNRequest.init(StoreList::class.java).url(NNSettings.url("StoresListRemoteURL"))
            .listener(this).errorListener(this)
            .cache(NNSettings.integer("StoresListCacheTime")).go()
    }

    override fun onErrorResponse(error: Throwable?) {

        var foundStores = false
        // Fall back to the store list saved on disk
        try {
            val file =
                File(NNApplication.getContext().filesDir, "/json/Stores.json")
            // stores is cleared only once the file parses, so if reading fails any list from an
            // earlier load is kept and still counts as found.
            Mapper.objectOrThrow(file, StoreList::class.java).let {
                stores.clear()
                stores.addAll(it.stores)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed loading stores from disk")
        }

        if (stores.size > 0) {
            // With a location held, sorting and notifying happen now; otherwise they wait on the
            // permission and location callbacks.
            usersLocation?.let { sortStoresByDistance() } ?: run {
                PermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    object : PermissionCallback {
                        @SuppressLint("MissingPermission")
                        override fun onPermissionsGranted() {
                            LocationServices.getFusedLocationProviderClient(NNApplication.getContext()).lastLocation.addOnSuccessListener {
                                usersLocation = it
                                sortStoresByDistance()
                            }.addOnFailureListener {
                                Timber.e(it, "Location Error")
                                notifyListener(StoresState.NO_LOCATION)
                            }
                        }

                        override fun onPermissionsDenied() {
                            sortedStores.clear()
                            notifyListener(StoresState.NO_LOCATION)
                        }
                    })
            }
            // Set before any location callback has run, so NO_STORES is reported only when no
            // stores are held at all.
            foundStores = true
        }

        if (!foundStores) {

            Timber.e(null as Throwable?, "Problem getting stores")
            notifyListener(StoresState.NO_STORES)
        }
    }

    /**
     * A response always replaces stores and never reports NO_STORES; an empty list still reports
     * OK or NO_LOCATION.
     */
    override fun onResponse(storeList: StoreList) {


        stores.clear()
        stores.addAll(storeList.stores)

        usersLocation?.let { sortStoresByDistance() } ?: run {
            PermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                object : PermissionCallback {
                    @SuppressLint("MissingPermission")
                    override fun onPermissionsGranted() {
                        LocationServices.getFusedLocationProviderClient(NNApplication.getContext()).lastLocation.addOnSuccessListener {
                            usersLocation = it
                            sortStoresByDistance()
                        }.addOnFailureListener {
                            Timber.e(it, "Location Error")
                            notifyListener(StoresState.NO_LOCATION)
                        }
                    }

                    override fun onPermissionsDenied() {
                        sortedStores.clear()
                        notifyListener(StoresState.NO_LOCATION)
                    }
                })
        }
    }

    /**
     * True when either the GPS or the network provider is on.
     */
    val isLocationEnabled: Boolean
        get() {
            val locationManager =
                NNApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

}
