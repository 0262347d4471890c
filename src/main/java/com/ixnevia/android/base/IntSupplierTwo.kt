package com.ixnevia.android.base

class IntSupplierTwo(private val value: Int) : () -> Int {
    override fun invoke() = value
}
