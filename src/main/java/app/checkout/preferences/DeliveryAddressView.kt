/*
 * Address actions of a view; the defaults give a no-op callback and the current CurrencyManager
 * country key.
 */
package app.checkout.preferences

import currency.select.CurrencyManager

interface DeliveryAddressView {
    fun setDefaultDeliveryAddress(addressId: String, callback: () -> Unit = {})
    fun getLocalCollectionStores(loadMoreLink: String = "", countryKey: String = CurrencyManager.countryKey)
}
