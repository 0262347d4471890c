/*
 * Forwards each message unchanged to the wrapped string handler.
 */
package app.checkout.delivery.preference

internal class StringForwarder(private val callback: Function1<String, Unit>) : Function1<String, Unit> {
    override fun invoke(message: String) {
        callback.invoke(message)
    }
}
