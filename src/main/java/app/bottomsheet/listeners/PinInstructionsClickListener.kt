/*
 * Shows the GiftCardPINInstructions dialog only if the activity is an RIActivity, then requests
 * focus for the sheet's bottomSheet, if any.
 */
package app.bottomsheet.listeners

import android.view.View
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class PinInstructionsClickListener(private val sheet: GiftCardBottomSheet): View.OnClickListener {
    override fun onClick(v: View?) {
        (sheet.activity as? RIActivity<*, *>)?.showDialog("GiftCardPINInstructions")
        sheet.bottomSheet?.requestFocus()
    }
}
