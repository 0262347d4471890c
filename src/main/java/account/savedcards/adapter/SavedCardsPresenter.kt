/*
 * Loads and deletes saved cards through API requests and reports to the attached view.
 * downloadSavedCards either loads directly or first logs in again with a loader shown, and load
 * errors close the screen. Deletion sends one request for the list's first id, hands the whole
 * list and callback to MultipleCardDeleteListener, and on error DeleteCardsErrorListener passes
 * false.
 */
package account.savedcards.adapter

import app.ApiRequest
import com.cyrolor.framework.nnbase.extensions.toast
import app.home.MainScreenPresenterImpl
import app.login.LoginRepository
import app.net.util.EmptyResponse
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.cards.model.SavedCardsObject

class SavedCardsPresenter : MainScreenPresenterImpl<SavedCardsView>(), SavedCardsActions {
	fun loadSavedCards() {
		ApiRequest(SavedCardsObject::class.java, NNSettingsString("APIGetSavedCards"))
			.listener(SavedCardsLoadListener(this) as ResponseListener<SavedCardsObject>)
			.errorListener(FinishOnErrorListener(this))
			.go()
	}

	override fun downloadSavedCards(silent: Boolean) {
		if (silent) {
			view?.showLoader(true)
			// Logs in again before loading; on failure an error is shown and the screen closes
			LoginRepository.silentLogin(
				onSuccess = { loadSavedCards() },
				onError = { _, _ ->
					toast(NNSettingsString("DefaultApiErrorMessage"))
					view?.finishActivity()
				})
		} else {
			loadSavedCards()
		}
	}

	fun deleteMultipleSavedCards(listOfIds: ArrayList<String>, callback: (Boolean) -> Unit) {
		// An empty list returns before the loader is shown, so the callback is not called at all.
		if (listOfIds.isEmpty()) return
		view?.showLoader()
		ApiRequest(EmptyResponse::class.java, NNSettingsString("APIDeleteSavedCards"))
			.replacement("{id}", listOfIds.first())
			.listener(MultipleCardDeleteListener(listOfIds, this, callback) as ResponseListener<EmptyResponse>)
			.errorListener(DeleteCardsErrorListener(this, callback))
			.go()
	}
}
