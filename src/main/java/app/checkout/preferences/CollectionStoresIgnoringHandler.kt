/*
 * Receives collection store info and discards it, for callers that need a placeholder handler.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo

object CollectionStoresIgnoringHandler : (CollectionStoresInfo) -> Unit {
    override fun invoke(ignored: CollectionStoresInfo) {
        // no-op
    }
}
