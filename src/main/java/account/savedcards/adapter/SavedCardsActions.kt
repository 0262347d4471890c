package account.savedcards.adapter

/**
 * What the saved cards screen asks of its presenter: (re)load the cards, signing in again first
 * when [silent] is set.
 */
interface SavedCardsActions {
	fun downloadSavedCards(silent: Boolean = false)
}
