/*
 * Lists PreciseTimeSlot times by their formatted display text, with initialSelectedPos
 * preselected. The negative button dismisses the dialog, and a chosen slot is passed with the
 * dialog to the caller's listener.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseTimeSlot
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.dialog.BaseListDialog
import com.ixnevia.android.utils.dialog.RIBaseListAdapter

/**
 *
 * Dialog for selecting a nominated time.
 */
class PreciseTimeDialog(context: Context,
                        private val times: List<PreciseTimeSlot>,
                        private val initialSelectedPos: Int,
                        itemSelectedListener: (PreciseTimeSlot, DialogInterface) -> Unit) :
        BaseListDialog<PreciseTimeSlot>(
            context,
            NNSettingsString("NominatedTimeSelectionTitle"),
            NNSettingsString("NominatedTimeSelectionNegativeButton"),
            { it.dismiss() },
            itemSelectedListener) {

    override fun show() {
        listAdapter = PreciseTimeAdapter()
        // The selection is set on each newly built adapter, so every show starts at
        // initialSelectedPos rather than at the adapter's earlier selection.
        listAdapter.selectedPosition = initialSelectedPos
        super.show()
    }

    inner class PreciseTimeAdapter: RIBaseListAdapter<PreciseTimeSlot>(times) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val (view, viewHolder) = getViewHolder(position, convertView, parent)
            val timeSlot = getItem(position)
            // Unlike PreciseDayDialog, unavailable times get no special text; they differ only in
            // being reported as disabled below.
            viewHolder.title.text = timeSlot.formattedDisplayText
            return view
        }

        override fun isEnabled(position: Int) = getItem(position).available
    }
}
