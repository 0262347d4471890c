package app.checkout.delivery.preference

import app.settings2.NNSettings

/**
 * Forwards the default API error message to [onError], ignoring the incoming message.
 */
internal class DefaultErrorForwarder(
    private val onError: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") incoming: String) {
        val default = NNSettings.NNSettingsString("DefaultApiErrorMessage")
        onError(default)
    }
}
