/*
 * Screen operations for the saved-cards list, added to those inherited from MainScreenView.
 */
package account.savedcards.adapter

import app.home.MainScreenView
import com.ixnevia.android.account.cards.model.SavedCards

interface SavedCardsView : MainScreenView {
	fun showEmptyList()
	fun setAdapter(items: ArrayList<SavedCards>)
	fun hideEmptyList()
	fun deleteSavedCard(listOfIds: ArrayList<String>)
}
