package app.checkout.collectstore

import app.checkout.callbacks.CheckoutView2

/**
 * Store details during checkout: name, address, phone, opening times, collection estimates and
 * a map of the store.
 */
interface CollectStoreView : CheckoutView2 {
    fun loadMap(latitude: Double, longitude: Double)
    fun launchDirections(latitude: Double, longitude: Double)
    fun setStoreName(storeName: String?)
    fun setStoreAddress(storeAddress: String?)
    fun setStorePhone(storePhone: String?)
    fun setOpeningTimes(storeOpeningHours: String?)
    fun addEstimate(estimateStr: String)
}
