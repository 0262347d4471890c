/*
 * Callers receive either a typed result or a GarsatiaError by overriding both methods.
 */
package com.garsatia.sdk

abstract class GarsatiaCallback<T> {
    abstract fun success(result: T)
    abstract fun failure(error: GarsatiaError)
}
