/*
 * Keeps the order cancel button in step with a processing flag. While it is true, the button
 * cannot be clicked and shows the text from CancelProcessingTextProvider; otherwise it is
 * clickable again.
 */
package app.orderhistory

import android.widget.TextView
import androidx.lifecycle.Observer
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity

class CancelButtonObserver(val activity: SelectedOrderHistoryActivity) : Observer<Boolean> {
    override fun onChanged(processing: Boolean) {
        activity.findViewById<TextView>(ViewIds.order_history_cancel_button).isClickable = !processing
        // The elvis fallback to the underlined OrderDetailsDeliveryCancelOrderCtaText setting
        // supplies the label when processing is false.
        activity.findViewById<TextView>(ViewIds.order_history_cancel_button).text =
                processing.then(CancelProcessingTextProvider(activity))
                        ?:
                NNSettingsString(
                    "OrderDetailsDeliveryCancelOrderCtaText")
                    .underline()
    }
}
