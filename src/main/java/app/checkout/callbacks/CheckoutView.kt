/*
 * Presenter contract for checkout screens that adds exit and session-check actions.
 */
package app.checkout.callbacks

import app.home.MainScreenPresenter

interface CheckoutView<V : CheckoutView2> : MainScreenPresenter<V> {

    fun exitCheckout()

    fun checkValidSession()
}
