/*
 * Supplies the TRENDING_ADD app location as a no-argument function.
 */
package com.ixnevia.android.shop.plp

import app.tracking.qubit.QubitTracker

object TrendingAddSupplier : () -> QubitTracker.AppLocation {
  override fun invoke() = QubitTracker.AppLocation.TRENDING_ADD
}
