/*
 * A no-argument function object that yields Order.CardType.NEW_CARD, used with BooleanUtils.then.
 */
package app.analytics.elratec

import com.cyrolor.morelyticssdk.model.Order

object NewCardTypeProvider : Function0<Order.CardType> {
    override fun invoke(): Order.CardType = Order.CardType.NEW_CARD
}
