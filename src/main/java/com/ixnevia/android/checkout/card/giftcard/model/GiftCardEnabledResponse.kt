/*
 * Envelope whose data is a single Boolean, null when the payload is missing.
 */
package com.ixnevia.android.checkout.card.giftcard.model

class GiftCardEnabledResponse : GiftCardBaseResponse<Boolean>()
