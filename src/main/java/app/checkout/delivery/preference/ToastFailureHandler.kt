/*
 * Same as ToastErrorHandler: a stateless object that toasts every message it receives.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast

internal object ToastFailureHandler : Function1<String, Unit> {
    override fun invoke(message: String) {
        toast(message)
    }
}
