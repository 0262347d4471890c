/*
 * Forwards each action string unchanged to the activity's performAction.
 */
package com.ixnevia.android.shop.plp

class PerformActionCallback(private val receiver: ProductListActivity) : (String) -> Unit {
  override fun invoke(action: String) {
    receiver.performAction(action)
  }
}
