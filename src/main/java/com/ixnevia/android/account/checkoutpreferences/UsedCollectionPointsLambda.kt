/*
 * When invoked, ignores the list it receives and requests the used collection points, passing
 * itself, with its public onSuccess and onError, to both the loaded and error callbacks.
 */
package com.ixnevia.android.account.checkoutpreferences

import app.account.checkout.preferences.callbacks.UsedCollectionPointsErrorCallback
import app.account.checkout.preferences.callbacks.UsedCollectionPointsLoadedCallback

class UsedCollectionPointsLambda(val onSuccess: () -> Unit, val onError: () -> Unit) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        CheckoutPreferencesRestClient.getUsedCollectionPoint(UsedCollectionPointsLoadedCallback(this), UsedCollectionPointsErrorCallback(this))
    }
}
