/*
 * Provides the fixed screen-name key used for basket analytics events.
 */
package app.tracking.basket

object ScreenNameBasketEventKey : () -> String {

    override fun invoke(): String = "FirebaseAnalyticsScreenNameBasket"
}
