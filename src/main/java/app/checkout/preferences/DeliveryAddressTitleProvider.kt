package app.checkout.preferences

import app.settings2.NNSettingsString

object DeliveryAddressTitleProvider : () -> String {
    override fun invoke(): String = NNSettingsString("DeliveryAddressSectionAddTitle")
}
