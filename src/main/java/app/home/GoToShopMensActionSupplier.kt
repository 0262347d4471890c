/*
 * Supplies the same fixed action identifier string on every invocation.
 */
package app.home

object GoToShopMensActionSupplier : () -> String {
    override fun invoke() = "GoToShopMensAction"
}
