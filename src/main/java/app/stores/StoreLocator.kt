package app.stores

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.ApiRequest
import com.ixnevia.android.stores.model.Store
import com.ixnevia.android.stores.model.StoreList
import com.cyrolor.framework.nnbase.NNApplication as NNApp
import e.j.a.a.permission.PermissionHelper.INSTANCE as PermissionHelper
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsInt
import timber.log.Timber
import java.io.File

/**
 * This is a stores lookup singleton that when initialized, sets up and retrieves stores data from
 * the web service `StoresListRemoteURL` to build a list of current [Store] items. Once a store
 * list has been successfully retrieved, from either network or cache, if the user's location has
 * been established, it will sort the stores with respect to their distance from their location. If
 * the user's location has not been determined, it will attempt to do so.
 */
object StoreLocator: ResponseListener<StoreList>, ErrorListener {

    @JvmField
    val instance: StoreLocator = this

    /**
     * The device users location data.
     */
    var usersLocation: Location? = null

    /**
     * A reference to some management class that wishes to know about the results of initialising
     * the store locator.
     */
    private var storesCallback: StoresCallback? = null

    /**
     * Set of all stores.
     */
    val stores = ArrayList<Store>()

    /**
     * Sorted list of stores, sorted by closest to furthest away.
     * TODO: change to List type to force immutability.
     */
    val sortedStores = ArrayList<Store>()


    /**
     * Used to indicate the outcomes of performing various store locator operations.
     */
    enum class Result {
        OK, NO_LOCATION, NO_STORES
    }


    /**
     * Private comparator to order a list of [Store] items by their distance (as
     * [Store.distanceInMetres]) in meters.
     */
    private class DistanceComparator : Comparator<Store> {
        /**
         * Ascending order, so the closest store comes first.
         */
        override fun compare(one: Store, two: Store)= one.distanceInMetres.compareTo(two.distanceInMetres)
    }


    /**
     * Clears the sorted stores and notifies that no user location is available.
     */
    fun resetToNoLocation() {
        sortedStores.clear()
        notifyResult(Result.NO_LOCATION)
    }


    /**
     * Reports some outcome to the [StoresCallback], which is then released.
     */
    private fun notifyResult(status: Result) {
        // Releasing after one call means later notifications are dropped until init registers a
        // new callback.
        storesCallback?.handleResponses(status)
        storesCallback = null
    }


    /**
     * Having stored the users location, calculates the distance of each store from it and
     * sorts the stores by that distance; without a location, resets to no location.
     */
    fun sortStoresByDistance() {
        // With no location, falls through to resetToNoLocation, which still notifies NO_LOCATION.
        usersLocation?.let {
            // One Location object is reused, updated per store, to measure every store's distance
            // from the user.
            val storeLocation = Location("location").apply {
                for (store in stores) {
                    latitude  = store.lat
                    longitude = store.lng
                    store.distanceInMetres = it.distanceTo(this).toDouble()
                }
            }
            // Cleared then refilled so sortedStores always mirrors the current stores list.
            sortedStores.clear()
            sortedStores.addAll(
                stores.sortedWith(DistanceComparator()
            ))
            notifyResult(Result.OK)
        } ?: resetToNoLocation()
    }


    /**
     * Returns the stores with click and collect facilities, sorted into ascending order by
     * distance from the user. Limits the max count of returned stores by the value specified by
     * the `NumberOfLocalClickAndCollectStoresToDisplay` setting.
     */
    val cfsSortedStoreList: List<Store>
        get() {
            // Filters before limiting, so the limit counts only click and collect stores, nearest
            // first.
            val clickAndCollectStores = sortedStores
                .filter { it.cfs }
                .let { it.subList(0, minOf(NNSettingsInt("NumberOfLocalClickAndCollectStoresToDisplay"), it.size)) }
            return clickAndCollectStores
        }


    /**
     * Returns a list of stores with click and collect facilities, filtered from the full
     * list of all available stores.
     */
    @Suppress("unused") // API!
    val cfsStoreList: List<Store>
        get() {
            return stores.filter { it.cfs }
        }


    /**
     * Returns the stores closest to the user's location.
     *
     * @param limit the maximum number of stores to be contained in the returned list.
     */
    fun getLocalStores(limit: Int): List<Store> {
        // Returns a view backed by sortedStores, not a copy; clearing sortedStores later affects
        // it.
        return sortedStores.subList(0, minOf(sortedStores.size, limit))
    }


    /**
     * Perform initialisation of the store manager, supplying some "storesInterface" that's
     * called back-to when an API request to get the store list succeeds or fails.
     *
     * @param storesInterface The implementation of the `StoresCallback` interface; this is
     * notified of the results of trying to get stores from the API.
     */
    fun init(storesInterface: StoresCallback) {
        // Stored before the request starts so a response can notify this callback.
        storesCallback = storesInterface
        ApiRequest.FACTORY
            .init(StoreList::class.java)
            .url(SettingsAccessor.url("StoresListRemoteURL"))
            .listener(this)
            .errorListener(this)
            .cache(SettingsAccessor.integer("StoresListCacheTime").toLong())
            .go()
    }


    /**
     * Returns whether or not we have a location service by which to obtain the devices
     * current location from.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = NNApp.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True if either GPS or network provider is enabled; says nothing about permission.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }


    /**
     * If the needed information from the API couldn't be retrieved, then try to load last known set
     * of stores from disk cache, and if in the event there was no cache file, drop implicitly through
     * to notify that there were no stores.
     *
     * If stores were loaded, then check if we have a last known user location, and if not
     * attempt to retrieve the location, otherwise distance sort stores relative
     * to their proximity of the users last known location.
     */
    override fun onErrorResponse(error: Throwable?) {
        try {
            // Fallback cache file; a missing or unreadable file is logged and stores keep their
            // previous contents.
            val storeList = JsonMapper.objectOrThrow(File(NNApp.getContext().filesDir,
                "/json/Stores.json"), StoreList::class.java
            )
            stores.clear()
            stores.addAll(storeList!!.stores)
        } catch (io: Exception) {
            Timber.e(io, "Failed loading stores from disk")
        }

        // Previously loaded stores count too, so earlier data can still be sorted after a failed
        // request.
        if (stores.size > 0) {
            if (usersLocation != null) sortStoresByDistance() else
                PermissionHelper.requestPermission(ACCESS_FINE_LOCATION, LocationPermissionListener())
        } else {
            Timber.e(null as Throwable?, "Problem getting stores")
            // Reached only when neither network nor disk yielded any stores.
            notifyResult(Result.NO_STORES)
        }
    }


    /**
     * Called when store info has been retrieved from the web service.
     *
     * Will test to see if we have the devices current location ([usersLocation]) or not. When there
     * is a device location to work from, the stores are sorted by distance, otherwise
     * it asks the user for location permissions.
     *
     * @param storeList the information received from the web service.
     */
    override fun onResponse(storeList: StoreList) {
        // Replaces rather than appends, so repeated responses don't duplicate stores.
        stores.clear()
        stores.addAll(storeList.stores)
        // Without a location, the permission flow takes over; its listeners eventually notify the
        // callback.
        if (usersLocation != null) sortStoresByDistance() else
            PermissionHelper.requestPermission(ACCESS_FINE_LOCATION, LocationPermissionListener())
    }


}
