package app.checkout.callbacks

import app.net.request.ErrorListener
import app.settings2.NNSettingsString

class NullableErrorCallback(
    private val callback: ((String) -> Unit)?
) : ErrorListener {

    override fun onErrorResponse(error: Throwable?) {
        callback?.invoke(NNSettingsString("DefaultApiErrorMessage"))
    }
}
