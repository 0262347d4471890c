/*
 * Turns a plain message callback into a (flag, message) call, always passing false.
 */
package app.checkout.callbacks

class ErrorForwarder(
    private val callback: (Boolean, String) -> Unit
) : (String) -> Unit {
    override fun invoke(error: String) {
        callback(false, error)
    }
}
