package app.checkout.delivery.preference

import com.ixnevia.android.utils.NNSettingsString

/**
 * Forwards the default API error message to [onError], ignoring the incoming message.
 */
internal class DefaultErrorForwarder(
    private val onError: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") incoming: String) {
        val default = NNSettingsString("DefaultApiErrorMessage")
        onError(default)
    }
}
