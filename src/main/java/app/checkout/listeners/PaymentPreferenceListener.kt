/*
 * Reports an alternate payment choice when its button becomes checked, calling the owning
 * adapter's callback with the alternate preference settings string and the row's id. Unchecking
 * does nothing.
 */
package app.checkout.listeners

import android.widget.CompoundButton
import app.checkout.listeners.AlternatePaymentAdapter.AlternateType as AlternatePaymentItem
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

class PaymentPreferenceListener(
    private val owner: AlternatePaymentAdapter,
    private val item: ViewType
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            owner.callback(NNSettingsString("AlternatePaymentPreference"), (item as AlternatePaymentItem).id)
        }
    }
}
