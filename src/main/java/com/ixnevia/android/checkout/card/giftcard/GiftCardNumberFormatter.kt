package com.ixnevia.android.checkout.card.giftcard

import android.text.Editable
import com.cyrolor.framework.nnbase.extensions.isMultipleOf
import com.ixnevia.android.utils.NNSettingsString

object GiftCardNumberFormatter : (Editable) -> Unit {

    override fun invoke(giftCardNumberEntry: Editable) {
        val gcNumberSeparator = NNSettingsString("GiftCardNumberSeparator")

        // An empty separator setting turns formatting off completely.
        if (gcNumberSeparator.isEmpty()) return

        // A separator left at the end after a deletion is removed as well,
        // so that deletion works as expected
        if (giftCardNumberEntry.isNotEmpty() && giftCardNumberEntry.length.isMultipleOf(5) &&
                gcNumberSeparator.first() == giftCardNumberEntry.last()) {
            // This runs before the insertion check. For example, deleting "5" from "1234 5" leaves
            // "1234 ", which has length 5 and ends in the separator. The separator is trimmed to
            // "1234", and because length 4 is not a multiple of 5, nothing is inserted again.
            giftCardNumberEntry.delete(
                    giftCardNumberEntry.length - 1,
                    giftCardNumberEntry.length
            )
        }

        // Insert the separator before every fifth character
        if (giftCardNumberEntry.isNotEmpty() && giftCardNumberEntry.length.isMultipleOf(5)) {
            // Only the separator's first character is used. For example, typing a fifth digit
            // gives "12345", which becomes "1234 5". Groups stay at four digits because each
            // separator takes every fifth position.
            giftCardNumberEntry.insert(
                    giftCardNumberEntry.length - 1,
                    gcNumberSeparator.first().toString()
            )
        }
    }
}
