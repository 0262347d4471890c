/*
 * Fetches the user's saved cards and deletes the cards the user picks, and reports every result
 * through null-safe calls on the view, so nothing is shown while the view is null. The first load
 * shows the loader and runs a silent login before it asks for the cards. Later loads send the card
 * request directly. Deleting sends one request per id and waits for each response before sending
 * the next, then gives the caller a single true or false through the callback.
 */
package com.ixnevia.android.account.cards

import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import com.cyrolor.framework.nnnetwork.network.utils.NNVoid
import com.ixnevia.android.account.cards.model.SavedCardsObject
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.login.AccountRestClient
import com.ixnevia.android.utils.NNSettingsString
import network.request.util.factory.RequestFactory

/**
 * This is the **Presenter** (in the MVP design pattern) for the **Saved Cards** feature
 *
 * It loads the saved cards from the server and deletes the ones the user removes.
 */
class SavedCardsPresenter: BasePresenter<SavedCardsContract.View>(), SavedCardsContract.Presenter {

    override fun downloadSavedCards(initial: Boolean) {
        if (initial) {
            view?.showLoader(true)
            // If the silent login fails, the default API error toast is shown and the screen
            // closes, so the initial card request is not sent.
            AccountRestClient.silentLogin(onSuccess = {
                loadSavedCards()
            }, onError = { response, _ ->
                toast(NNSettingsString("DefaultApiErrorMessage"))
                view?.finishActivity()
            })
        } else {
            loadSavedCards()
        }
    }

    fun loadSavedCards() {
        RequestFactory.newRequest(SavedCardsObject::class.java, "APIGetSavedCards")
            .listener(object : Listener<SavedCardsObject> {
                override fun onResponse(response: SavedCardsObject) {
                    // An empty list and a filled list go to different view calls, and the loader
                    // is hidden after either one.
                    if (response.data.savedCards.isEmpty()) {
                        view?.showEmptyList()
                    } else {
                        view?.setAdapter(response.data.savedCards)
                    }
                    view?.hideLoader()
                }
            }).errorListener(object : ErrorListener {
                override fun onErrorResponse(e: Throwable?) {
                    // On a failed card request the screen closes instead of showing an empty list.
                    toast(NNSettingsString("DefaultApiErrorMessage"))
                    view?.finishActivity()
                }
            }).go()
    }

    /**
     * Deletes the first card of [listOfIds], then calls itself again until the list is empty.
     */
    override fun deleteMultipleSavedCards(listOfIds: ArrayList<String>, callback: (success: Boolean) -> Unit) {
        // An empty list returns at once, without showing the loader or calling the callback.
        if (listOfIds.isEmpty()) {
            return
        }

        view?.showLoader()

        // Only the head of the list is sent, put into the {id} placeholder of the delete endpoint.
        val request = RequestFactory.newRequest(NNVoid::class.java, "APIDeleteSavedCards")
            .replacement("{id}", listOfIds.first())

        request.listener(object : Listener<NNVoid> {
            override fun onResponse(response: NNVoid) {
                // This changes the caller's own list. For example, with [a, b, c], once a succeeds
                // the list is [b, c] and the next call deletes b.
                listOfIds.remove(listOfIds.first())

                if (listOfIds.isEmpty()) {
                    view?.hideLoader()
                    callback(true)
                } else {
                    // The recursion shows the loader again for each remaining id, and only the
                    // final success hides it.
                    deleteMultipleSavedCards(listOfIds, callback)
                }
            }
        }).errorListener(object : ErrorListener {
            // Any failure stops the chain. Ids already deleted have been removed from the list,
            // while the failed id and all later ones stay in it. The callback gets false before
            // the snackbar shows the error message.
            override fun onErrorResponse(e: Throwable?) {
                view?.hideLoader()
                callback(false)
                view?.displaySnackbar(e?.message)
            }
        }).go()
    }
}
