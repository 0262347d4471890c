/*
 * Shows each received error message as a toast, with no other handling.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast

internal object ToastErrorHandler : Function1<String, Unit> {
    override fun invoke(message: String) {
        toast(message)
    }
}
