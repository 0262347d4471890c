/*
 * Drives checkout-screen decisions on top of the main-screen presenter: it checks the checkout
 * session with the basket request, sends the view back to the bag on exit or expiry, and picks a
 * shipping method from the list held in CheckoutSession.data. Every call to the view goes through
 * the nullable view, so a detached view drops it.
 */
package app.checkout.callbacks

import app.home.MainScreenPresenterImpl
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import timber.log.Timber
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

open class CheckoutPresenter<V : CheckoutView2> : MainScreenPresenterImpl<V>(), CheckoutView<V> {
    override fun checkValidSession() {
        view?.showLoader()
        Timber.i("Checking checkout session validity")
        // The first callback only hides the loader; the second gets a code, and 401 means the
        // session expired, so the user is sent to the bag instead.
        CheckoutApi.getCheckoutBasket({
            view?.hideLoader()
        }) {
            if (it == 401) {
                Timber.i("Expired checkout session")
                view?.performAction("GOTO_BAG")
            } else {
                view?.hideLoader()
            }
        }
    }

    override fun exitCheckout() {
        view?.performAction("GOTO_BAG")
    }

    // Express applies with an active delivery pass or a delivery pass in the basket; otherwise standard.
    fun findApplicableShippingMethod(): ShippingMethod? {
        val hasSubscription = orFalse(CheckoutSession.data.deliveryPassData?.subscriptionStatus?.active)
        val hasDeliveryPassLineItem = orFalse(CheckoutSession.data.checkoutBasket?.basket?.hasDeliveryPassLineItem)
        val expressShippingMethod =
            CheckoutSession.data.shippingMethods.find { it.serviceLevel == NNSettingsString(
                "ExpressServiceLevel"
            ) }
        val standardShippingMethod =
            CheckoutSession.data.shippingMethods.find { it.serviceLevel == NNSettingsString(
                "StandardServiceLevel"
            ) }
        // If express is missing, the elvis below falls back to standard; null comes back only when
        // neither service level is in the list.
        val firstOrSecondChoiceMethod = ((hasSubscription || (hasDeliveryPassLineItem && expressShippingMethod != null))
            .then { expressShippingMethod })
        return firstOrSecondChoiceMethod
            ?: standardShippingMethod
    }

    override fun refreshLogin() {
        Preferences.putBoolean("PREF_APP_RESTARTED", false)
    }
}
