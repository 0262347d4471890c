/*
 * Timer task posting the address form loader to the UI thread; skipped when the sheet has no
 * activity.
 */
package app.bottomsheet.listeners

import com.ixnevia.android.utils.bottomsheets.AddressFormBottomSheet
import java.util.TimerTask

class DelayedUiTask(val sheet: AddressFormBottomSheet): TimerTask() {
    override fun run() {
        sheet.activity?.runOnUiThread(AddressFormLoaderRunnable(sheet))
    }
}
