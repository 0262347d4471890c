/*
 * Envelope whose data is the GiftCardData list payload.
 */
package com.ixnevia.android.checkout.card.giftcard.model

class GiftCardResponse : GiftCardBaseResponse<GiftCardData>()
