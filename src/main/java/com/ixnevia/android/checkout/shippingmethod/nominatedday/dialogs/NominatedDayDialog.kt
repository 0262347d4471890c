/*
 * Shows the days of a DaySlotResponse as a list with one row preselected, and passes the tapped
 * position and the dialog to the caller's callback. Each row's text comes from a settings format,
 * chosen by whether the day is available and whether nominated-day time is enabled in the checkout
 * session. The date and price are then filled into that format. Unavailable days are reported to
 * the list as disabled.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.cyrolor.framework.nnbase.extensions.then
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.DeliveryDateFormatter
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.DaySlotResponse
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.dialog.BaseListDialog
import com.ixnevia.android.utils.dialog.RIBaseListAdapter

/**
 *
 * Dialog for selecting a nominated day.
 */

class NominatedDayDialog(context: Context,
                         private val daySlotResponse: DaySlotResponse,
                         private val initialSelectedPos: Int,
                         private val positiveButtonClick: (Int, DialogInterface) -> Unit) :
        BaseListDialog<String>(
                context,
                NNSettingsString("NominatedDaySelectionTitle"),
                NNSettingsString("NominatedDaySelectionNegativeButton"))
{
    /**
     * Only the position is handed back, so the caller maps it to a day using the same
     * DaySlotResponse.
     */
    override fun itemSelected(position: Int, dialogInterface: DialogInterface) {
        positiveButtonClick(position, dialogInterface)
    }

    override fun show() {
        // A new adapter is built, and its selected row is set, each time the dialog is shown,
        // before the base show runs.
        listAdapter = NominatedDayAdapter(daySlotResponse)
        listAdapter.selectedPosition = initialSelectedPos
        super.show()
    }

    inner class NominatedDayAdapter(private val daySlotResponse: DaySlotResponse): RIBaseListAdapter<String>(daySlotResponse.days) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val (view, viewHolder) = getViewHolder(position, convertView, parent)
            val dayString = getItem(position)
            val isEnabled = daySlotResponse.isDayAvailable(position)
            // Example: with nominated-day time enabled and an unavailable day, the key is
            // NominatedDayEveningUnavailableDialogRowFormat.
            val rowFormatKey = if (CheckoutSession.isNominatedDayTimeEnabled) {
                isEnabled then "NominatedDayEveningDialogRowFormat" ?: "NominatedDayEveningUnavailableDialogRowFormat"
            } else {
                isEnabled then "NominatedDayDialogRowFormat" ?: "NominatedDayUnavailableDialogRowFormat"
            }
            // {DATE} gets the formatted day string and {PRICE} the price for the same position; a
            // format without a placeholder is left unchanged for it.
            viewHolder.title.text = NNSettingsString(rowFormatKey)
                    .replace("{DATE}", DeliveryDateFormatter.formatNominatedDayDate(dayString))
                    .replace("{PRICE}", daySlotResponse.getDayPrice(position))
            return view
        }

        /**
         * This uses the same availability check as the row text, so a day shown as unavailable is
         * also disabled.
         */
        override fun isEnabled(position: Int) = daySlotResponse.isDayAvailable(position)
    }

}
