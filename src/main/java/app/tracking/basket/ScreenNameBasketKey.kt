/*
 * Provides the constant screen-name key string for basket analytics tracking.
 */
package app.tracking.basket

object ScreenNameBasketKey : () -> String {

    override fun invoke(): String = "FirebaseAnalyticsScreenNameBasket"
}
