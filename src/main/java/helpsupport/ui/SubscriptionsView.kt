package helpsupport.ui

import app.home.MainScreenView
import com.ixnevia.android.helpsupport.model.Subscription

/**
 * The newsletter sign-up screen: one checkbox per newsletter option, checked where the customer's
 * subscriptions say so.
 */
interface SubscriptionsView : MainScreenView {
    fun createOptions(subscriptions: List<Subscription> = emptyList())
}
