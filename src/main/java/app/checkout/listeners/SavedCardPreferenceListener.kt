/*
 * When its button becomes checked, sends the saved card's id, the saved card preference settings
 * string and the card's address id to the owning adapter's callback. The address id is empty if
 * the card has no address.
 */
package app.checkout.listeners

import android.widget.CompoundButton
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.utils.ViewType

class SavedCardPreferenceListener(
    private val owner: PaymentAdapter2,
    private val item: ViewType
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            owner.callback(item.let{ it as SavedCards }.id,
                NNSettingsString("SavedCardPaymentPreference"), item.let{ it as SavedCards }.address?.id ?:"")
        }
    }
}
