/*
 * Turns an add-to-basket failure into the caller's result callback, which gets the shared basket,
 * a false flag and a configured message.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

internal class BasketAddErrorListener(private val callback: ((Basket?, Boolean, String?, Throwable) -> Unit)?) :
    ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        // Without a callback the failure is dropped silently.
        callback?.invoke(
            BasketManager.basket,
            false,
            NNSettingsString("PDPItemAddErrorMessage"),
            e
        )
    }
}
