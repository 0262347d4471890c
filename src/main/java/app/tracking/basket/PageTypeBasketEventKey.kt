/*
 * Provides the fixed page-type key used for basket analytics events.
 */
package app.tracking.basket

object PageTypeBasketEventKey : () -> String {

    override fun invoke(): String = "FirebaseAnalyticsPageTypeBasket"
}
