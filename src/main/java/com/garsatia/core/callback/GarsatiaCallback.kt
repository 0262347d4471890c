/*
 * Base callback: success takes an optional result, and failure takes a GarsatiaError.
 */
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

abstract class GarsatiaCallback<T> {
    abstract fun success(result: T? = null)
    abstract fun failure(error: GarsatiaError)
}
