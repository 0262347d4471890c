/*
 * Error callback that sends the default API error settings string to onError when invoked.
 */
package app.checkout.preferences

import com.ixnevia.android.utils.NNSettingsString

internal class ErrorMessageNotifier(
    private val onError: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onError(NNSettingsString("DefaultApiErrorMessage"))
    }
}
