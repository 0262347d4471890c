package com.ixnevia.android.base

class IntSupplierOne(private val value: Int) : () -> Int {
    override fun invoke() = value
}
