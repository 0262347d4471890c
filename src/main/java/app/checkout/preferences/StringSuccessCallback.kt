/*
 * Adapts a no-argument callback to a String callback, discarding the message.
 */
package app.checkout.preferences

class StringSuccessCallback(private val callback: (() -> Unit)) : (String) -> Unit {
    override fun invoke(message: String) {
        callback()
    }

}
