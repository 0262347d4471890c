/*
 * Lists DaySlot time slots by their formatted display names. The negative button dismisses the
 * dialog, and a chosen slot is passed with the dialog to the caller's listener. Unlike the day
 * dialogs, no row is preselected.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.dialog.BaseListDialog
import com.ixnevia.android.utils.dialog.RIBaseListAdapter

/**
 *
 * Dialog for selecting a nominated time.
 */
class NominatedTimeDialog(context: Context,
                          private val timeSlots: List<DaySlot>,
                          itemSelectedListener: (DaySlot, DialogInterface) -> Unit) :
        BaseListDialog<DaySlot>(
                context,
                NNSettingsString("NominatedTimeSelectionTitle"),
                NNSettingsString("NominatedTimeSelectionNegativeButton"),
                { it.dismiss() },
                itemSelectedListener) {

    override fun show() {
        // A new adapter over timeSlots is made each time the dialog is shown, before the base show
        // runs.
        listAdapter = NominatedTimeAdapter()
        super.show()
    }

    inner class NominatedTimeAdapter: RIBaseListAdapter<DaySlot>(timeSlots) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val (view, viewHolder) = getViewHolder(position, convertView, parent)
            val timeSlot = getItem(position)
            viewHolder.title.text = timeSlot.formattedDisplayName
            return view
        }

        /**
         * Slots whose available flag is false are reported as disabled, so the list does not treat
         * them as selectable.
         */
        override fun isEnabled(position: Int) = getItem(position).available

    }
}
