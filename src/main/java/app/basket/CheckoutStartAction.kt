/*
 * Starts checkout from the basket. Users without credentials are sent to login. Others get a
 * blocking loader while the shared manager prepares checkout.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.login.LoginActivity
import app.checkout.preferences.CheckoutPreferencesRepository
import app.extensions.UserSession
import app.home.showLoader
import com.ixnevia.android.utils.NNSettingsBool

internal class CheckoutStartAction(private val presenter: BasketPresenter, private val basket: Basket) :
    () -> Unit {

    override fun invoke() {
        if (UserSession.hasCredentials()) {
            presenter.view?.showLoader(blocking = true)
            BasketManager.initCheckout(
                completed = {
                    if (NNSettingsBool("QuickCheckoutEnabled")) {
                        CheckoutPreferencesRepository.getCheckoutPreferencesForCheckout(
                            ZeroValueCheckoutAction(
                                basket, presenter
                            ), CheckoutAction(presenter)
                        )
                    } else {
                        // The plain path navigates first, then clears the loader.
                        presenter.view?.goToCheckout()
                        presenter.view?.hideLoader()
                    }
                },
                error = {
                    presenter.view?.displaySnackbar(it)
                    presenter.view?.hideLoader()
                })
        } else {
            // No loader is shown on this path, and the login type ties it to this checkout.
            presenter.view?.goToLogin(true, LoginActivity.LoginType.CHECKOUT_CONTINUE)
        }
    }
}
