/*
 * Wraps a string callback and forwards each message to it unchanged.
 */
package app.checkout.delivery.preference

class StringCallbackForwarder(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(message: String) {
        callback.invoke(message)
    }
}
