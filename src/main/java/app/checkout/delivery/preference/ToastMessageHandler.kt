/*
 * A stateless singleton handler that displays each incoming message as a toast.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast

internal object ToastMessageHandler : Function1<String, Unit> {
    override fun invoke(message: String) {
        toast(message)
    }
}
