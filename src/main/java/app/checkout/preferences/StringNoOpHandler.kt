/*
 * Accepts a string and ignores it, for calls that require a handler.
 */
package app.checkout.preferences

object StringNoOpHandler : (String) -> Unit {
    override fun invoke(ignored: String) {
        // no-op
    }
}
