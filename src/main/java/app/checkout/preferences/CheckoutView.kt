/*
 * Declares what a checkout preferences screen must offer on top of MainScreenView: opening and
 * closing bottom sheets for billing addresses, new addresses and collection points, replacing the
 * row list through setAdapter, and asking for a location to find stores.
 */
package app.checkout.preferences

import app.home.MainScreenView
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

interface CheckoutView : MainScreenView {
    fun updateBillingAddressList(addresses: ArrayList<BottomsheetInterface>, displayText: Boolean)

    fun showBillingAddressSelection(addressType: String, addresses: ArrayList<PreferenceListAddress>, shouldExpand: Boolean)

    /**
     * With no arguments, previousScreen is 0 and bypassBillingPrefs is false.
     */
    fun addNewAddressBottomSheet(previousScreen: Int = 0, bypassBillingPrefs: Boolean = false)

    fun dismissBottomSheet()

    /**
     * Every parameter has a default, so the sheet can be opened with no country or results;
     * previousScreen defaults to an empty string, not null.
     */
    fun showCollectionBottomSheet(previousScreen: String? = "",
                                  selectedCountry: PickupProviderCountry? = null,
                                  pickupProviderCountries: PickupProviderCountries? = null,
                                  collectionPoints: SearchedCollectionPoints? = null)

    fun setAdapter(items: ArrayList<ViewType>)

    fun hideBottomSheetSpinner()

    fun getLocationForStores()
}
