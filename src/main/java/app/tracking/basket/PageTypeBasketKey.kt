/*
 * Provides the constant page-type key string for basket analytics tracking.
 */
package app.tracking.basket

object PageTypeBasketKey : () -> String {

    override fun invoke(): String = "FirebaseAnalyticsPageTypeBasket"
}
