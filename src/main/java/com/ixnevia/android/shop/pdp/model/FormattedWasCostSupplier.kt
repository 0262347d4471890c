/*
 * Wraps a Price as a () -> String whose every invocation reads price.formattedValue.
 */
package com.ixnevia.android.shop.pdp.model

class FormattedWasCostSupplier(private val price: Price) : () -> String {

    override operator fun invoke(): String = price.formattedValue
}
