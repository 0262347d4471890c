package app.basket

import app.net.request.ErrorListener
import app.settings2.NNSettings

internal class CallbackErrorListener(private val callback: ((Boolean, String?) -> Unit)?) :
    ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        callback?.let { it(false, NNSettings.NNSettingsString("DefaultApiErrorMessage")) }
    }
}
