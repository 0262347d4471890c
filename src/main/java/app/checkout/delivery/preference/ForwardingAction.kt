/*
 * Each invoke runs the wrapped action and adds no other behaviour.
 */
package app.checkout.delivery.preference

internal class ForwardingAction(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
