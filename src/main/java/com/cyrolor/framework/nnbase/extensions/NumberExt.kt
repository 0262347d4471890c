/*
 * Parity checks and null-to-zero defaults for numeric types.
 */
package com.cyrolor.framework.nnbase.extensions

fun Int.isEven() = isMultipleOf(2)

/**
 * rem keeps the sign, so (-4).isMultipleOf(2) is true; an n of zero throws ArithmeticException.
 */
fun Int.isMultipleOf(n: Int) = this.rem(n) == 0

fun Int.isOdd() = !isEven()

fun Int?.orZero(): Int {
    return this ?: 0
}

fun Float?.orZero(): Float {
    return this ?: 0f
}

fun Double?.orZero(): Double {
    return this ?: 0.0
}

fun Long?.orZero(): Long {
    return this ?: 0L
}
