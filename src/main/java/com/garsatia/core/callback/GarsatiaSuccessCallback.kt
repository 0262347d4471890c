/*
 * Makes failure a no-op, so subclasses need only handle success.
 */
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

abstract class GarsatiaSuccessCallback<T> : GarsatiaCallback<T>() {

    override fun failure(error: GarsatiaError) {} // meant to be subtyped
}
