/*
 * Binds the shared envelope to AddGiftCardData, so its data field holds that payload.
 */
package com.ixnevia.android.checkout.card.giftcard.model

class AddGiftCardResponse : GiftCardBaseResponse<AddGiftCardData>()
