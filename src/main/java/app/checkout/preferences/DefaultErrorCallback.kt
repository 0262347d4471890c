package app.checkout.preferences

import app.net.request.ErrorListener
import app.settings2.NNSettings

class DefaultErrorCallback(private val callback: ((String) -> Unit)?) :
    ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        callback?.invoke(NNSettings.NNSettingsString("DefaultApiErrorMessage"))
    }
}
