package com.garsatia.sdk

/**
 * Garsatia sdk failure callback. Whenever a sdk request fails, the error type is notified by
 * calling failure method.
 */
abstract class GarsatiaFailureCallback<T> : GarsatiaCallback<T>() {

    // Successful results are ignored by this callback.
    override fun success(result: T) {

    }
}
