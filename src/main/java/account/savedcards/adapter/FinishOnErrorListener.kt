package account.savedcards.adapter

import app.core.helpers.toast
import app.net.request.ErrorListener
import app.settings2.NNSettingsString

/**
 * Any load failure shows a generic error toast and closes the screen.
 */
class FinishOnErrorListener(private val presenter: SavedCardsPresenter) : ErrorListener {
	override fun onErrorResponse(error: Throwable) {
		toast(NNSettingsString("DefaultApiErrorMessage"))
		presenter.view?.finishActivity()
	}
}
