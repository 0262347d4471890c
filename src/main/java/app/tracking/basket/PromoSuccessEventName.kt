/*
 * Provides the fixed event name string for a successful promo.
 */
package app.tracking.basket

object PromoSuccessEventName : () -> String {

    override fun invoke(): String = "FirebaseTrackPromoSuccess"
}
