/*
 * On a failed card deletion, hides the loader, passes false to the callback and shows the error's
 * message.
 */
package account.savedcards.adapter

import app.net.request.ErrorListener

class DeleteCardsErrorListener(private val presenter: SavedCardsPresenter, private val callback: (Boolean) -> Unit) :
	ErrorListener {
	override fun onErrorResponse(error: Throwable) {
		presenter.view?.hideLoader()
		callback(false)
		presenter.view?.displaySnackbar(error.message)
	}
}
