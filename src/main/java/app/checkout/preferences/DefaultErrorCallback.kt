/*
 * Error listener that ignores the throwable and passes the default API error message to the
 * optional callback. A null callback means nothing happens.
 */
package app.checkout.preferences

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class DefaultErrorCallback(private val callback: ((String) -> Unit)?) :
    ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        callback?.invoke(NNSettingsString("DefaultApiErrorMessage"))
    }
}
