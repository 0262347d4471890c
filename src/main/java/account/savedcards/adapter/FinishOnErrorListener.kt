/*
 * On any failed request it is attached to, shows the default error toast and asks the presenter's
 * view, if attached, to finish its activity.
 */
package account.savedcards.adapter

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class FinishOnErrorListener(private val presenter: SavedCardsPresenter) : ErrorListener {
	override fun onErrorResponse(error: Throwable) {
		toast(NNSettingsString("DefaultApiErrorMessage"))
		presenter.view?.finishActivity()
	}
}
