/*
 * Forwards each action string unchanged to the activity's performAction, just as
 * PerformActionCallback does.
 */
package com.ixnevia.android.shop.plp

class PerformActionHandler(private val receiver: ProductListActivity) : (String) -> Unit {
  override fun invoke(action: String) {
    receiver.performAction(action)
  }
}
