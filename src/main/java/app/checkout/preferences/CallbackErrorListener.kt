package app.checkout.preferences

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

/**
 * a default error listener for callback network requests
 */
class CallbackErrorListener(private val callback: ((Boolean, String) -> Unit)) : ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        callback(false, NNSettingsString("DefaultApiErrorMessage"))
    }

}
