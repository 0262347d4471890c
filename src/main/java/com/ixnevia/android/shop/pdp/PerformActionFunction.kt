/*
 * Forwards each string it receives to the activity's performAction.
 */
package com.ixnevia.android.shop.pdp

class PerformActionFunction(private val activity: ProductDetailsActivity) : (String) -> Unit {
    override fun invoke(p: String) = activity.performAction(p)
}
