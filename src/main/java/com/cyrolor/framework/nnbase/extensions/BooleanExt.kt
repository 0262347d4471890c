/*
 * Helpers that give nullable booleans a default and map a boolean to a value or null.
 */
package com.cyrolor.framework.nnbase.extensions

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Boolean?.orTrue(): Boolean {
    return this ?: true
}

/**
 * Example: true.then(5) gives 5, and false.then(5) gives null.
 */
infix fun <T> Boolean.then(param: T): T? {
    return if (!this) null else param
}

/**
 * Example: true.then { 5 } gives 5, and false.then { 5 } gives null; the block runs only when true.
 */
inline infix fun <T> Boolean.then(block: () -> T): T? {
    return if (!this) null else block()
}
