package com.ixnevia.android.shop.plp

class PerformActionHandler(private val receiver: ProductListActivity) : (String) -> Unit {
  override fun invoke(p1: String) {
    receiver.performAction(p1)
  }
}
