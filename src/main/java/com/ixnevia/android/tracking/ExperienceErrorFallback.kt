/*
 * Error handler that ignores the Throwable and passes the preset flag to the callback.
 */
package com.ixnevia.android.tracking

class ExperienceErrorFallback(private val callback: (Boolean) -> Unit, private val flag: Boolean) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback.invoke(flag)
    }
}
