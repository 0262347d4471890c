/*
 * Wraps a no-argument callback in a class that simply invokes it.
 */
package app.checkout.preferences

class VoidCallbackForwarder(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
