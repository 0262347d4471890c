/*
 * Supplies a new CountDownTimerAdapter on every call, never a shared instance.
 */
package com.ixnevia.android.shop.plp

import app.plp.adapters.CountDownTimerAdapter

object DefaultViewStateFactory : () -> CountDownTimerAdapter {
  override fun invoke() = CountDownTimerAdapter()
}
