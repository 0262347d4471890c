/*
 * Passes each action string it receives to the activity's performAction.
 */
package app.shop.pdp

import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class ActionListener(private val activity: ProductDetailsActivity) : (String) -> Unit {
    override fun invoke(action: String) = activity.performAction(action)
}
