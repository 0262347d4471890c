/*
 * Adapts a no-argument callback to a status-code handler, ignoring the code.
 */
package app.checkout.delivery.preference

internal class IntForwardCallback(private val callback: () -> Unit) : Function1<Int, Unit> {
    override fun invoke(statusCode: Int) {
        callback.invoke()
    }
}
