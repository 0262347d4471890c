/*
 * Declares the callbacks a new-card form calls on its host: confirming a card, handling addresses,
 * scanning, and refreshing buttons.
 */
package com.ixnevia.android.checkout.card

import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

interface NewCardFormInterface {
    fun confirmCard(card: SavedCard)
    fun addBillingAddress(newCard: Boolean = false)
    fun changeAddress()
    fun scanCard()
    fun refreshBottomSheetButton()
}
