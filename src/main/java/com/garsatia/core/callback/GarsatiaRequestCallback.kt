package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * A simple callback which can be implemented to capture the success / failure responses of a request.
 */
abstract class GarsatiaRequestCallback {
    /**
     * Triggered when the request completes successfully.
     */
    abstract fun success()

    /**
     * Triggered if the request fails.
     *
     * @param error a [GarsatiaError] describing the error.
     */
    abstract fun failure(error: GarsatiaError)
}
