/*
 * Always supplies the same action name; instance is a shared supplier.
 */
package app.orderhistory

class ShopMensActionSupplier : () -> String {

  override fun invoke() = "GoToShopMensAction"

  companion object {
    val instance = ShopMensActionSupplier()
  }
}
