/*
 * Returns the DeliveryAddressSectionAddTitle setting each time it is invoked.
 */
package app.checkout.preferences

import com.ixnevia.android.utils.NNSettingsString

object DeliveryAddressTitleProvider : () -> String {
    override fun invoke(): String = NNSettingsString("DeliveryAddressSectionAddTitle")
}
