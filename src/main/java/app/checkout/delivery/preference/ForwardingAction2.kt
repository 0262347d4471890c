/*
 * Behaves like ForwardingAction: each invoke simply runs the wrapped action.
 */
package app.checkout.delivery.preference

internal class ForwardingAction2(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
