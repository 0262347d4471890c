package com.ixnevia.android.base

class IntSupplierThree(private val value: Int) : () -> Int {
    override fun invoke() = value
}
