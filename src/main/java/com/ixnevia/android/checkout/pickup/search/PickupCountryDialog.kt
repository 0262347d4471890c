/*
 * Shows the pickup countries in a list dialog whose title and negative button label come from
 * settings strings, and marks the chosen country. The item listener goes straight to the base
 * dialog. The adapter is only built when show() runs.
 */
package com.ixnevia.android.checkout.pickup.search

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.dialog.BaseListDialog
import com.ixnevia.android.utils.dialog.RIBaseListAdapter

class PickupCountryDialog(
        context: Context,
        private val countries: PickupProviderCountries,
        private val selectedCountry: PickupProviderCountry?,
        itemSelectedListener: (PickupProviderCountry, DialogInterface) -> Unit
) : BaseListDialog<PickupProviderCountry>(
        context,
        NNSettingsString("NavConvenienceStoreCountryTitle"),
        NNSettingsString("NavConvenienceStoreNegativeButton"),
        itemSelectedListener = itemSelectedListener
) {

    /**
     * It is an inner class so it can read the dialog's countries list. Each row fills the holder's
     * title with the country's displayName and nothing else.
     */
    inner class PickupCountryAdapter : RIBaseListAdapter<PickupProviderCountry>(countries.countries) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val (view, holder) = getViewHolder(position, convertView, parent)

            getItem(position).apply {
                holder.title.text = displayName
            }

            return view
        }
    }

    override fun show() {
        listAdapter = PickupCountryAdapter()
        // indexOf returns -1 when selectedCountry is null or is not in the list, so no real row
        // index is set in that case.
        listAdapter.selectedPosition = countries.countries.indexOf(selectedCountry)
        super.show()
    }
}
