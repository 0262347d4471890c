/*
 * Turns a failure callback that takes a message into a no-argument one, dropping the message.
 */
package app.checkout.preferences

class CheckoutFailureForwarder(
    private val callback: () -> Unit
) : (String) -> Unit {
    override fun invoke(ignored: String) {
        callback()
    }
}
