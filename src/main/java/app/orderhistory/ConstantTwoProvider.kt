/*
 * Stateless supplier object that returns 2 on every call.
 */
package app.orderhistory

object ConstantTwoProvider : () -> Int {
    override fun invoke() = 2
}
