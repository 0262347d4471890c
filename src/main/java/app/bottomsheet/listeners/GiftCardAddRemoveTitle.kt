/*
 * Returns the NNSettingsString value for the GiftCardAddRemoveTitle key.
 */
package app.bottomsheet.listeners

import com.ixnevia.android.utils.NNSettingsString

object GiftCardAddRemoveTitle: () -> String {
    override fun invoke(): String {
        return NNSettingsString("GiftCardAddRemoveTitle")
    }
}
