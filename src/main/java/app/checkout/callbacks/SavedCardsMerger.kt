/*
 * Merges the saved cards from APIGetSavedCards into the payment types' cards, stores the result in
 * the session as a new ArrayList and then calls onComplete. With no saved cards, the payment
 * types' own cards are stored unchanged.
 */
package app.checkout.callbacks

import app.extensions.isNullOrEmpty
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.paymentmethod.model.SavedCardAddress

class SavedCardsMerger(
    private val paymentTypes: AvailablePaymentTypes,
    private val onComplete: () -> Unit
) : (ArrayList<SavedCards>) -> Unit {

    override fun invoke(savedCards: ArrayList<SavedCards>) {
        val updatePaymentList = if (savedCards.isNullOrEmpty()) {
            paymentTypes.cards
        } else {
            // Appends the matching saved cards, keeping one card per payment reference
            ArrayList(paymentTypes.cards)
                .plus(savedCards
                    .filter { !it.expired && paymentTypes.validBrand(it.brand) }
                    .map {
                        // Only unexpired cards whose brand paymentTypes.validBrand accepts reach
                        // this point, and a missing id becomes an empty string. After mapping,
                        // distinctBy keeps the first entry for each paymentRef, so a card already
                        // in paymentTypes.cards wins over a saved card with the same reference.
                        SavedCard(
                            it.brand,
                            it.expiryMonth,
                            it.expiryYear,
                            it.last4Digits,
                            it.id.orEmpty(),
                            SavedCardAddress(it?.address?.id),
                            it?.cardName.orEmpty()
                        )
                    })
                .distinctBy { it.paymentRef }
        }

        CustomerSession.getData().savedCards = ArrayList(updatePaymentList)
        onComplete.invoke()
    }
}
