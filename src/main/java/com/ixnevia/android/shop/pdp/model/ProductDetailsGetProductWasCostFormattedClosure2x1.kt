package com.ixnevia.android.shop.pdp.model

class ProductDetailsGetProductWasCostFormattedClosure2x1(private val price: Price) : () -> String {

    override operator fun invoke(): String = price.formattedValue
}
