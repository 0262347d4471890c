/*
 * Adapts a no-argument callback to a message handler, discarding the message.
 */
package app.checkout.delivery.preference

internal class ForwardCallback(private val callback: () -> Unit) : Function1<String, Unit> {
    override fun invoke(message: String) {
        callback.invoke()
    }
}
