/*
 * Supplies a new QubitBannerAdapter on every call, never a shared instance.
 */
package com.ixnevia.android.shop.plp

import app.plp.adapters.QubitBannerAdapter

object DefaultStateFactory : () -> QubitBannerAdapter {
  override fun invoke() = QubitBannerAdapter()
}
