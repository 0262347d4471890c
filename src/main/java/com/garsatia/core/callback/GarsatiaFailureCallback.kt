/*
 * Makes success a no-op, so subclasses need only handle failure.
 */
package com.garsatia.core.callback

abstract class GarsatiaFailureCallback<T> : GarsatiaCallback<T>() {
    override fun success(result: T?) {} // meant to be subtyped
}
