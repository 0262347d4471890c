/*
 * Base callback whose failure handler does nothing, leaving success handling to subclasses.
 */
package com.garsatia.sdk

abstract class GarsatiaSuccessCallback<T>: GarsatiaCallback<T>() {
    override fun failure(error: GarsatiaError) {}
}
