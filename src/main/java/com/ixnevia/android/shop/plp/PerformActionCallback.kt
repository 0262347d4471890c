package com.ixnevia.android.shop.plp

class PerformActionCallback(private val receiver: ProductListActivity) : (String) -> Unit {
  override fun invoke(p1: String) {
    receiver.performAction(p1)
  }
}
