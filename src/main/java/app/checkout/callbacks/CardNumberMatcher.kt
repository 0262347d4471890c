/*
 * A predicate that is true only for a gift card whose cardNumber equals the given number.
 */
package app.checkout.callbacks

import com.ixnevia.android.checkout.card.giftcard.model.GiftCard

class CardNumberMatcher(
    private val cardNumber: String
) : (GiftCard) -> Boolean {

    override fun invoke(card: GiftCard): Boolean = card.cardNumber == cardNumber

}
