/*
 * Wraps a Price as a no-argument function that returns its formattedValue on each call.
 */
package com.ixnevia.android.shop.pdp.model

class FormattedCostSupplier(private val price: Price) : () -> String {

    override operator fun invoke(): String = price.formattedValue
}
