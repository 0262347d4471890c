/*
 * Pairs the saved-cards view, which shows the card list or an empty state, with a presenter that
 * loads cards and deletes several ids, giving a Boolean result through a callback.
 */
package com.ixnevia.android.account.cards

import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.base.BaseContract

interface SavedCardsContract {

    interface View : BaseContract.View {
        fun hideEmptyList()
        fun showEmptyList()
        fun setAdapter(list: ArrayList<SavedCards>)
        fun deleteSavedCard(listOfIds: ArrayList<String>)
    }

    interface Presenter {
        fun downloadSavedCards(initial: Boolean = false)
        fun deleteMultipleSavedCards(listOfIds: ArrayList<String>, callback: (Boolean) -> Unit)
    }
}
