/*
 * The base presenter for checkout screens. It checks the session by fetching the checkout basket.
 * A 401 reply sends the view back to the bag, and any other result just hides the loader.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnbase.utilities.Prefs
import com.ixnevia.android.base.BasePresenter
import timber.log.Timber
import java.net.HttpURLConnection

open class CheckoutPresenter<V : CheckoutContract.View> : BasePresenter<V>(), CheckoutContract.Presenter<V> {

    /**
     * Silently checks checkout session validity. If checkout session is not valid, redirect to bag.
     */
    override fun checkValidSession() {
        view?.showLoader(silent = true)
        Timber.i("Checking checkout session validity")
        CheckoutRestClient.getCheckoutBasket(
            onSuccess = {
                view?.hideLoader()
            },
            onError = {
                when (it) {
                    // Only a 401 redirects, and the loader is not hidden on that path. Other error
                    // codes leave the user on the current screen.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        Timber.i("Expired checkout session")
                        view?.performAction("GOTO_BAG")
                    }
                    else -> view?.hideLoader()
                }
            }
        )
    }

    override fun exitCheckout() {
        view?.performAction("GOTO_BAG")
    }

    override fun refreshLogin() {
        Prefs.putBoolean("PREF_APP_RESTARTED", false)
    }

}
