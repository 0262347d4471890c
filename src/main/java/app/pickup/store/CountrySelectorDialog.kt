/*
 * Lets the user pick a pickup country from a list dialog, with a checked radio button on the
 * current one. The chosen country and the dialog are passed to itemSelectedListener.
 */
package app.pickup.store

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ixnevia.android.utils.NNSettingsString
import app.ui.dialog.ListPickerDialog
import app.ui.dialog.PickerListAdapter
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry

class CountrySelectorDialog(
    context: Context,
    private val countries: PickupProviderCountries,
    private val selectedCountry: PickupProviderCountry?,
    itemSelectedListener: (PickupProviderCountry, DialogInterface) -> Unit
) : ListPickerDialog<PickupProviderCountry>(
    context,
    NNSettingsString("NavConvenienceStoreCountryTitle"),
    NNSettingsString("NavConvenienceStoreNegativeButton"),
    itemSelectedListener = itemSelectedListener
) {

    override fun show() {
        val adapter = CountryAdapter()
        listAdapter = adapter
        // indexOf gives -1 when selectedCountry is null or is not in the country list.
        adapter.selectedPosition = countries.countries.indexOf(selectedCountry)
        super.show()
    }

    /**
     * Lists only the countries for which containStoreOrLocalShop returns true.
     */
    inner class CountryAdapter : PickerListAdapter<PickupProviderCountry>(
        countries.countries.filter { it.containStoreOrLocalShop() }
    ) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val (view, vh) = getViewHolder(position, convertView, parent)
            val item = getItem(position)
            vh.title.text = item.displayName
            // A row is checked when its name matches the selected country's display name, so with
            // no selected country no row is checked.
            vh.radio.isChecked = (vh.title.text == selectedCountry?.displayName)
            return view
        }
    }
}
