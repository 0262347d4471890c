/*
 * Click listener with a fixed enabled flag: if enabled it runs the sheet's button action, else it
 * toasts the message, empty when null.
 */
package app.bottomsheet.listeners

import android.view.View
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet

class BottomSheetButtonClickListener(val enabled: Boolean, val sheet: BaseBottomSheet, val message: String?): View.OnClickListener {
    override fun onClick(v: View?) {
        if(enabled) {
            sheet.buttonClick()
        }
        else {
            toast(message ?: "")
        }
    }
}
