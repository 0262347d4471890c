/*
 * Reduces a failure to a number for onError: the exception's statusCode for an
 * UnsuccessfulRequestException, otherwise 0. A null callback means nothing is reported.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.exceptions.UnsuccessfulRequestException

class ErrorCodeListener(private val onError: ((Int) -> Unit)?) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        if (error is UnsuccessfulRequestException) {
            onError?.invoke(error.statusCode)
        } else {
            onError?.invoke(0)
        }
    }
}
