/*
 * Lists PreciseDaySlot days with one row preselected. The negative button dismisses the dialog,
 * and a chosen slot is passed with the dialog to the caller's listener. Available days show their
 * formatted delivery date. Unavailable days show the same date wrapped in a settings template and
 * are reported as disabled.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseDaySlot
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.dialog.BaseListDialog
import com.ixnevia.android.utils.dialog.RIBaseListAdapter

/**
 *
 * Dialog for selecting a nominated day.
 */
class PreciseDayDialog(context: Context,
                       private val days: List<PreciseDaySlot>,
                       private val initialSelectedPos: Int,
                       itemSelectedListener: (PreciseDaySlot, DialogInterface) -> Unit) :
        BaseListDialog<PreciseDaySlot>(
            context,
            NNSettingsString("NominatedDaySelectionTitle"),
            NNSettingsString("NominatedDaySelectionNegativeButton"),
            { it.dismiss() },
            itemSelectedListener)
{
    override fun show() {
        listAdapter = PreciseDayAdapter()
        // initialSelectedPos indexes into days and is applied to the fresh adapter before the base
        // show runs.
        listAdapter.selectedPosition = initialSelectedPos
        super.show()
    }

    inner class PreciseDayAdapter: RIBaseListAdapter<PreciseDaySlot>(days) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val (view, viewHolder) = getViewHolder(position, convertView, parent)
            val day = getItem(position)
            // Example: for an unavailable day, its formatted date is put in place of {VALUE} in
            // the NominatedPickerUnavailableTemplate text.
            viewHolder.title.text = (getItem(position).available then day.formattedDeliveryDate)
                ?: NNSettingsString("NominatedPickerUnavailableTemplate",
                    mapOf("{VALUE}" to day.formattedDeliveryDate))
            return view
        }

        override fun isEnabled(position: Int) = getItem(position).available

    }

}
