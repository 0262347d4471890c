package app.checkout.preferences

import app.settings2.NNSettingsString

internal class ErrorMessageNotifier(
    private val onError: (String) -> Unit
) : () -> Unit {
    /**
     * The message comes from settings under a fixed key, not from the failure itself.
     */
    override fun invoke() {
        onError(NNSettingsString("DefaultApiErrorMessage"))
    }
}
