/*
 * Reports any request failure to the optional callback as false with the default error message,
 * and the exception is dropped.
 */
package app.basket

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

internal class CallbackErrorListener(private val callback: ((Boolean, String?) -> Unit)?) :
    ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        callback?.let { it(false, NNSettingsString("DefaultApiErrorMessage")) }
    }
}
